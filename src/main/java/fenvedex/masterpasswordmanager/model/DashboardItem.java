/*
 * Holds one dashboard entry: a label and an int image id, set in the constructor and reachable
 * through getters and setters.
 */
package fenvedex.masterpasswordmanager.model;

public class DashboardItem {
	
	String ItemFirstName;
	int imgResID;
	
	public DashboardItem(String ItemFirstName,int imgResID) 
	{
		this.ItemFirstName = ItemFirstName;
		this.imgResID=imgResID;
		
	}	 
	public String getItemFirstName() {
		return ItemFirstName;
	}
	public void setItemFirstName(String ItemFirstName) {
		this.ItemFirstName = ItemFirstName;
	}
	
	public int getImgResID() {
		return imgResID;
	}
	
	public void setImgResID(int imgResID) {
		this.imgResID = imgResID;
	}

}
