package ia;

import io.reactivex.functions.Consumer;

/** Adapter: the obfuscated name of an RxJava Consumer. */
public interface c_2<T> extends Consumer<T> {
}
