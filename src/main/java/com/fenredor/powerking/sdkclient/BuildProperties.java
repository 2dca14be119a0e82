package com.fenredor.powerking.sdkclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build properties, as /system/build.prop holds them; empty where the file is absent.
 */
public class BuildProperties {
	private final Properties properties = new Properties();

	public BuildProperties() {
		File file = new File("/system", "build.prop");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				// unreadable: no properties
			}
		}
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
