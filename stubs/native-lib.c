/* Stand-in for the game's native-lib: loaded by the application, it holds no native code. */
int native_lib_loaded(void) { return 1; }
