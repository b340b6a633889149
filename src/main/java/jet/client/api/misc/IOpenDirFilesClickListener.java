package jet.client.api.misc;

/**
 * Told when the file list of the open dialog is clicked.
 */
public interface IOpenDirFilesClickListener
{
	/**
	 * @param clickCount 1 for a single click, 2 for a double click
	 */
	public void onClicke(int clickCount);
}
