/*
 * Keeps variables in one list ordered by descending name length; setting a name that already
 * exists replaces that entry in place.
 */
package it.ralrator.utilities.webserver.variable;

import java.util.ArrayList;
import java.util.List;

public class VariableManager {

    // Longest names first, so that "V_ab" is replaced before "V_a".
    private List<Variable> variables = new ArrayList<Variable>();

    public void setVariable(Variable variable) {
        int index = 0;
        for (int i = 0; i < variables.size(); i++) {
            if (variables.get(i).getName().equals(variable.getName())) {
                variables.set(i, variable);
                return;
            }
            // The insert point moves past every name at least as long as the new one: adding xy to
            // [abc, ab, a] gives [abc, ab, xy, a].
            if (variables.get(i).getName().length() >= variable.getName().length()) {
                index = i + 1;
            }
        }
        variables.add(index, variable);
    }

    public List<Variable> getVariables() {
        return variables;
    }

}
