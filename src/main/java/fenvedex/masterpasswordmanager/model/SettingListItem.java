package fenvedex.masterpasswordmanager.model;

/**
 * One row of a settings list. checked is "true" or "false" for a row with a check box, "" for a
 * row without one.
 */
public class SettingListItem {

	String title;
	String description;
	String checked;

	public SettingListItem(String title, String description, String checked)
	{
		this.title = title;
		this.description = description;
		this.checked = checked;
	}
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public String getChecked() {
		return checked;
	}

}
