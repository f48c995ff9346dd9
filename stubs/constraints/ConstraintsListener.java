// Stand-in for the work library's constraints callback.
package constraints;

import java.util.List;

public interface ConstraintsListener {
    void onConstraintsNotMet(List<String> workSpecIds);
}
