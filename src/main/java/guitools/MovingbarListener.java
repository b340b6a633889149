/*
 * Lets listeners veto each drag step of a Movingbar and learn when dragging ends.
 */
package guitools;

public interface MovingbarListener
{
	public boolean canMoveBar(int x, int y);

	public void barMoved(Movingbar csb);

}
