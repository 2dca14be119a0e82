/* Native side of com.fenredor.example.test.NdkCrashTrigger: a crash raised in native code. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_fenredor_example_test_NdkCrashTrigger_throwNullPointException(JNIEnv *env, jobject self)
{
    jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
    (*env)->ThrowNew(env, npe, "null pointer dereferenced in native code");
}
