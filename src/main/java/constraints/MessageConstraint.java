/*
 * Stores the broadcast message, with null replaced by an empty string. The check always passes, so
 * the preset error message is never reported through a failed check.
 */
package constraints;

public class MessageConstraint extends Constraint {

	private String message;
	
	public MessageConstraint(String message)
	{
		if(!checkMessage(message))
			message = "";	//we exclude the possibility of a null message
		this.message = message;
		errorMessage = "Invalid broadcast message specified in yml file.";
	}
	
	private boolean checkMessage(String message){
		if(message != null)
			return true;
		return false;
	}
	
	public boolean checkConstraint() {
		return true;
	}

}
