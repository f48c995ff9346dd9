// Stand-in for the consent service's record of the form the last update offered.
package messaging;

import java.util.concurrent.atomic.AtomicReference;

public final class FormState {
    // "consent" while consent must be asked, "privacy_options" once it was given, else null.
    public final AtomicReference<String> form = new AtomicReference<>();
}
