/*
 * Stand-in for the app's missing native library "native-lib" (Utils/NativeUtil), for the tests
 * and the start only. It is not the product's library and holds none of its values: each
 * function returns the stand-in server's own value (stubs/server checks the key).
 */
#include <jni.h>

static jstring text(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value);
}

/* The key that every request carries as the token's first part. */
JNIEXPORT jstring JNICALL Java_com_melvevia_rammy_king_Utils_NativeUtil_stringKey(JNIEnv *env, jobject self) {
    return text(env, "standin-app-key");
}

/* NativeUtil.keyCode takes 16 characters from it, so it is at least 47 characters long. */
JNIEXPORT jstring JNICALL Java_com_melvevia_rammy_king_Utils_NativeUtil_stringHelperKey(JNIEnv *env, jobject self) {
    return text(env, "standin-helper-key-for-the-session-store-0123456789");
}

JNIEXPORT jstring JNICALL Java_com_melvevia_rammy_king_Utils_NativeUtil_stringKeyAlgo(JNIEnv *env, jobject self) {
    return text(env, "PBKDF2WithHmacSHA1");
}

JNIEXPORT jstring JNICALL Java_com_melvevia_rammy_king_Utils_NativeUtil_stringCipherAlgo(JNIEnv *env, jobject self) {
    return text(env, "AES/CBC/PKCS5Padding");
}

/* Not a Base64 character and not special in a regular expression. */
JNIEXPORT jstring JNICALL Java_com_melvevia_rammy_king_Utils_NativeUtil_stringDelimeter(JNIEnv *env, jobject self) {
    return text(env, "#");
}

JNIEXPORT jstring JNICALL Java_com_melvevia_rammy_king_Utils_NativeUtil_stringFormat(JNIEnv *env, jobject self) {
    return text(env, "%s%s%s%s%s");
}
