// Stand-in for the consent service's form load error.
package form;

import errors.ConsentFormError;

public final class LoadError {
    public final String message;
    public final int code;

    public LoadError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ConsentFormError toFormError() {
        return new ConsentFormError(code, message);
    }
}
