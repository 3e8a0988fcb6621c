package holder;

/**
 * Holds one instance of an interface type T, set once it is known and read where it is needed.
 */
public class InterfaceHolder<T> {

    private volatile T mInterface;

    public T get() {
        return mInterface;
    }

    public void set(T anInterface) {
        mInterface = anInterface;
    }
}
