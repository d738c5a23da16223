/*
 * Checked exception that carries the name of a missing dependency. It sets no message, so callers
 * read the name through getDependencyName.
 */
package shop.ultracore.core.dependencies.exceptions;

public class DependencyNotMetException extends Exception {

	private static final long serialVersionUID = 1821647220438494852L;

	private final String dependencyName;

	public DependencyNotMetException(String dependencyName) {
		super();
		this.dependencyName = dependencyName;
	}

	public String getDependencyName() {
		return dependencyName;
	}

}
