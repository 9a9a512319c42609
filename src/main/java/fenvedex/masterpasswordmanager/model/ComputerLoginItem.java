/*
 * Holds one list entry: an ID string, three text labels and an int image id. All five are set in
 * the constructor and exposed through getters and setters, with no checks.
 */
package fenvedex.masterpasswordmanager.model;

public class ComputerLoginItem {
	
	String ItemFirstName;
	String ItemSecondName;
	String ItemThirdName;
	/**
	 * The ID is kept as a String, so an integer row ID from the database has to be turned into
	 * text before it is stored here.
	 */
	String ID;
	int imgResID;
	
	public ComputerLoginItem(String ID , String ItemFirstName , String ItemSecondName ,String ItemThirdName,int imgResID) 
	{
		this.ID = ID;
		this.ItemFirstName = ItemFirstName;
		this.ItemSecondName = ItemSecondName;
		this.ItemThirdName = ItemThirdName;
		this.imgResID=imgResID;
		
	}	 
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getItemFirstName() {
		return ItemFirstName;
	}
	public void setItemFirstName(String ItemFirstName) {
		this.ItemFirstName = ItemFirstName;
	}
	public String getItemSecondName() {
		return ItemSecondName;
	}
	public void setItemSecondName(String ItemSecondName) {
		this.ItemSecondName = ItemSecondName;
	}
	
	public String getItemThirdName() {
		return ItemThirdName;
	}
	
	public void setItemThirdName(String ItemThirdName) {
		this.ItemThirdName = ItemThirdName;
	}
	
	public int getImgResID() {
		return imgResID;
	}
	
	public void setImgResID(int imgResID) {
		this.imgResID = imgResID;
	}

}
