/*
 * Singleton Callback that passes each handled request straight to Requests.process and keeps no
 * state of its own.
 */
package abcd;

final class DefaultCallback implements Callback {

    static final Callback INSTANCE = new DefaultCallback();

    private DefaultCallback() {

    }

    @Override
    public void handle(Request request) {
        Requests.process(request);
    }
}
