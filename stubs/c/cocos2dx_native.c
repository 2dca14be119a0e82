/*
 * Stand-in for the Cocos2d-x game's native side: where the engine's C++ would dispatch each SDK
 * result to the game, this prints class, event, code and message (through Java's System.out,
 * so that they show in order with the rest) and the thread it arrived on.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_org_cocos2dx_plugin_SYVERIOWrapper_nativeOnResult(JNIEnv *env, jclass cls, jstring className,
                                                       jstring eventName, jint ret, jstring msg)
{
    jclass threadClass = (*env)->FindClass(env, "java/lang/Thread");
    jobject thread = (*env)->CallStaticObjectMethod(env, threadClass,
        (*env)->GetStaticMethodID(env, threadClass, "currentThread", "()Ljava/lang/Thread;"));
    jstring threadName = (*env)->CallObjectMethod(env, thread,
        (*env)->GetMethodID(env, threadClass, "getName", "()Ljava/lang/String;"));

    const char *c = (*env)->GetStringUTFChars(env, className, NULL);
    const char *e = (*env)->GetStringUTFChars(env, eventName, NULL);
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : NULL;
    const char *t = (*env)->GetStringUTFChars(env, threadName, NULL);
    char line[4096];
    snprintf(line, sizeof line, "nativeOnResult[%s] class=%s event=%s code=%d msg=%s",
             t, c, e, (int) ret, m ? m : "null");
    (*env)->ReleaseStringUTFChars(env, className, c);
    (*env)->ReleaseStringUTFChars(env, eventName, e);
    if (m) (*env)->ReleaseStringUTFChars(env, msg, m);
    (*env)->ReleaseStringUTFChars(env, threadName, t);

    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, systemClass,
        (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;"));
    jclass printStream = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out,
        (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V"),
        (*env)->NewStringUTF(env, line));
}
