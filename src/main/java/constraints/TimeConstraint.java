/*
 * Passes for any positive time; a time of zero or less fails with the stored message.
 */
package constraints;

public class TimeConstraint extends Constraint{

	int time;
	
	public TimeConstraint(int time){
		this.time = time;
		errorMessage = "Invalid time specified in yml file. time should be larger than 0.";
	}
	
	public boolean checkConstraint() {
		if(time > 0 && time < Integer.MAX_VALUE)
			return true;
		else
			return false;
	}

}
