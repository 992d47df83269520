package abcd;

/** Sets up a connection before a command uses it. */
public interface Decoration {

    void writeTo(Emitter connection);
}
