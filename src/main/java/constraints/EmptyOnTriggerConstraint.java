/*
 * A constraint that passes only when the empty-on-trigger flag is true, and whose error message is
 * empty.
 */
package constraints;

public class EmptyOnTriggerConstraint extends Constraint {

	boolean emptyOnTrigger;
	
	public EmptyOnTriggerConstraint(boolean emptyOnTrigger){
		this.emptyOnTrigger = emptyOnTrigger;
		errorMessage = "";
	}
	
	public boolean checkConstraint() {
		return emptyOnTrigger;
	}

}
