/*
 * Pairs an integer code with a varargs array, keeping the array exactly as passed and returning
 * that same array from getArgs.
 */
package app.core.crash;

public class EventMessage {
    public int code;
    public Object[] args;

    public EventMessage(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }
}
