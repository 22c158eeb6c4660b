/*
 * Checks the required player count. Zero, which is the converter's default, and any positive count
 * pass; any negative count fails.
 */
package constraints;

public class PlayersRequiredConstraint extends Constraint {

	int Players_required;
	
	public PlayersRequiredConstraint(int Players_required)
	{
		this.Players_required = Players_required;
		errorMessage = "Invalid players_required specified in yml file. Players_required should be larger than 0.";
	}
	
	public boolean checkConstraint() {
		if(Players_required >= 0){
			return true;
		} else {
			return false;
		}
	}

}
