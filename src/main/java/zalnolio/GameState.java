package zalnolio;

/** The state shared by a level while it is played: nothing outlives a level start. */
public final class GameState
{
	/**
	 * Has no body, so calling it changes no state.
	 */
	static void reset()
	{
	}
}
