package zalnolio;

/** The game over screen: RoboBoy creates it, and nothing is shown through it yet. */
public final class GameOverCanvas
{
	/**
	 * The constructor keeps nothing of the MIDlet it is given.
	 */
	public GameOverCanvas(RoboBoy middlet)
	{
	}
}
