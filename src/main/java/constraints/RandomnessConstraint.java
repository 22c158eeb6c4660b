/*
 * Passes when time minus randomness stays positive. For example, time 60 with randomness 10 leaves
 * 50 and passes, but randomness 60 leaves 0 and fails.
 */
package constraints;

public class RandomnessConstraint extends Constraint {

	int time;
	int randomness;
	
	public RandomnessConstraint(int time, int randomness){
		this.time = time;
		this.randomness = randomness;
		errorMessage = "Invalid randomness specified in yml file. randomness-time should be larger than 0.";
	}
	
	public boolean checkConstraint() {
		if(time - randomness > 0 && time + randomness  < Integer.MAX_VALUE)
			return true;
		return false;
	}

}
