/*
 * The base class for config checks: each subclass sets errorMessage and reports whether its
 * setting is valid through checkConstraint.
 */
package constraints;

public abstract class Constraint {
	
	protected String errorMessage;
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	public abstract boolean checkConstraint();

}
