/*
 * A constraint that passes exactly when the wrapped auto-refill flag is true, and whose error
 * message is empty.
 */
package constraints;

public class AutoRefillConstraint extends Constraint {

	boolean autoRefill;
	
	public AutoRefillConstraint(boolean autoRefill){
		this.autoRefill = autoRefill;
		errorMessage = "";
	}
	
	public boolean checkConstraint() {
		return autoRefill;

	}

}
