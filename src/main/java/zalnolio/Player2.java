/*
 * Moves and draws a tile-based player sprite through an integer state machine: update runs once
 * per tick and render draws the result. States 3 and 4 walk left and right, 5, 10 and 11 stand, 1
 * rises in a jump, 0 descends from it, 2 falls and 6 drops without checks. Movement is checked
 * against the GameScreen tile grid by the private probe methods, and setState remembers the state
 * being left so a fall can resume it. Horizontal moves either change x or scroll the shared
 * gameScreen.offsetX, so this class and GameScreen share the camera position.
 */
package zalnolio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Player2 {
	/**
	 * Starts standing (state 5) with no direction; width is one frame of the 8-frame right-walk
	 * strip. Steps come from tile size by integer division, e.g. tileWidth 35 and tileHeight 25
	 * give stepSize 5 and verticalStep 5.
	 */
	public Player2(GameScreen gameScreen, int x, int y) {
		state = 5;
		lastState = 9;
		frame = 0;
		jumpHeight = 0;
		direction = 5;
		headless = false;
		scrollOffset = 0;
		drawMode = 0;
		jumpProgress = 0;
		footOffset = 0;
		headOffset = 0;
		collided = 0;
		tickCount = 0;
		animPeriod = 2;
		this.gameScreen = gameScreen;
		this.x = x;
		this.y = y;
		rightWalkImage = new LoadedImage("/right_walk.png");
		leftWalkImage = new LoadedImage("/left_walk.png");
		standImage = new LoadedImage("/stand.png");
		width = rightWalkImage.image.getWidth() / 8;
		height = rightWalkImage.image.getHeight();
		stepSize = gameScreen.tileWidth / 7;
		verticalStep = gameScreen.tileHeight / 5;
		tileSize = gameScreen.tileWidth;
	}

	/**
	 * Keeps the state being left in lastState so falling (2) can resume it on landing and render
	 * can pick the matching image; branches of update that assign state directly leave lastState
	 * unchanged.
	 */
	public final void setState(int newState) {
		lastState = state;
		state = newState;
	}

	public final void update(MovingSprite sprite) {
		// tickCount is the clock render uses to pace the walk animation.
		tickCount++;
		// Unless headless, the collision boxes in the probes reach upward by the height of the
		// heads image.
		if (headless) {
			footOffset = 0;
			headOffset = 0;
		} else {
			footOffset = gameScreen.headsImage.image.getHeight();
			headOffset = gameScreen.headsImage.image.getHeight();
		}
		switch (state) {
		// Falling drops verticalStep per tick and keeps the drift of the walk that preceded it
		// (lastState 3/11 left, 4/10 right); a wall steps the player back and stands it with
		// lastState kept.
		case 2: // '\002'
			y += verticalStep;
			switch (lastState) {
			default:
				break;

			case 3: // '\003'
			case 11: // '\013'
				if (!hitsLeftWall()) {
					moveLeft(stepSize);
					break;
				}
				moveRight(stepSize);
				state = 5;
				break;

			case 4: // '\004'
			case 10: // '\n'
				if (!hitsRightWall()) {
					moveRight(stepSize);
					break;
				}
				moveLeft(stepSize);
				state = 5;
				break;
			}
			if (isLanded())
				setState(lastState);
			break;

		case 1: // '\001'
		case 0: // '\0'
			// Rising: y shrinks while jumpHeight grows, with optional drift by direction (3 left,
			// 4 right) that the ground probes can block.
			if (state == 1) {
				y -= verticalStep;
				jumpHeight += verticalStep;
				jumpProgress = jumpHeight;
				switch (direction) {
				default:
					break;

				case 5: // '\005'
					break;

				case 3: // '\003'
					if (!hitsLeftGround()) {
						moveLeft(stepSize);
						break;
					}
					break;

				case 4: // '\004'
					if (!hitsRightGround())
						moveRight(stepSize);
					break;
				}
				// With tileHeight 25 and verticalStep 5, the rise reaches 80 after 16 ticks, which
				// exceeds 75 and starts the descent.
				if (jumpHeight > 3 * gameScreen.tileHeight)
					state = 0;
			} else if (state == 0) {
				y += verticalStep;
				jumpProgress -= verticalStep;
				switch (direction) {
				default:
					break;

				case 5: // '\005'
					break;

				case 3: // '\003'
					if (!hitsLeftGround()) {
						moveLeft(stepSize);
						break;
					}
					// Hitting ground while descending stops the drift and nudges one step back if
					// the probe still overlaps.
					direction = 5;
					if (hitsLeftGround())
						moveRight(stepSize);
					break;

				case 4: // '\004'
					if (!hitsRightGround()) {
						moveRight(stepSize);
						break;
					}
					direction = 5;
					if (hitsRightGround())
						moveLeft(stepSize);
					break;
				}
				// Landing ends the jump: standing, jumpHeight back to 0 and no direction.
				if (isLanded()) {
					setState(5);
					jumpHeight = 0;
					direction = 5;
				}
			}
			break;

		case 4: // '\004'
			// Walking moves only while gameScreen is in STATE_PLAYING; stepping off a ledge enters
			// state 2 with lastState 4, so the fall keeps drifting right.
			if (gameScreen.state == GameScreen.STATE_PLAYING) {
				if (!hitsRightWall())
					moveRight(stepSize);
				if (!isLanded())
					setState(2);
			}
			break;

		case 3: // '\003'
			if (gameScreen.state == GameScreen.STATE_PLAYING) {
				if (!hitsLeftWall())
					moveLeft(stepSize);
				if (!isLanded())
					setState(2);
			}
			break;

		case 5: // '\005'
		case 10: // '\n'
		case 11: // '\013'
			// When direction is 3 the test uses the floor tile under the left edge and a floor
			// there moves the player right; direction 4 mirrors this on the right edge. With no
			// floor the direction is cleared.
			if (direction != 5) {
				if (direction == 3) {
					int col = (x - gameScreen.offsetX) / gameScreen.tileWidth;
					int row = (y + height) / gameScreen.tileHeight;
					if (gameScreen.isFloor(row, col))
						moveRight(stepSize);
					else
						direction = 5;
				} else if (direction == 4) {
					int col = (x + width - gameScreen.offsetX) / gameScreen.tileWidth;
					int row = (y + height) / gameScreen.tileHeight;
					if (gameScreen.isFloor(row, col))
						moveLeft(stepSize);
					else
						direction = 5;
				}
			} else if (!isLanded())
				setState(2);
			break;

		case 6: // '\006'
			// State 6 drops 8 pixels per tick with no collision checks.
			y += 8;
			break;
		}
	}

	/**
	 * Returns true at once when blocked is set. Otherwise it samples the foot row at 1/5 and 4/5
	 * of the width in level coordinates (x minus offsetX); e.g. x 100, offsetX -40, width 20 and
	 * tileWidth 35 give columns 144/35 = 4 and 156/35 = 4.
	 */
	private boolean isLanded() {
		if (blocked)
			return true;
		int leftCol = (x + width / 5 - gameScreen.offsetX) / gameScreen.tileWidth;
		int rightCol = (x + (width << 2) / 5 - gameScreen.offsetX) / gameScreen.tileWidth;
		int footRow = (y + height) / gameScreen.tileHeight;
		int relX = x - gameScreen.offsetX;
		int relY = y;
		int w = width;
		int h = height;
		if (gameScreen.isWall(footRow, leftCol)) {
			int tileLeft = leftCol * gameScreen.tileWidth;
			int tileTop = footRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			// Set as soon as a wall tile sits under a probe, even without overlap; this class
			// clears it only in the constructor.
			collided = 1;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		} else if (gameScreen.isWall(footRow, rightCol)) {
			int tileLeft = rightCol * gameScreen.tileWidth;
			int tileTop = footRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			collided = 1;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		}
		return false;
	}

	/**
	 * Probes the column at the right edge at two rows, above the head and two thirds down the
	 * body. Only the first row that is floor is tested for overlap, against a box widened up by
	 * footOffset and down by tileSize/6.
	 */
	private boolean hitsRightWall() {
		int margin = tileSize / 6;
		int col = (x + width - gameScreen.offsetX) / gameScreen.tileWidth;
		int topRow = (y - footOffset) / gameScreen.tileHeight;
		int midRow = (y + 2 * height / 3) / gameScreen.tileHeight;
		int relX = x - gameScreen.offsetX;
		int relY = y + margin - footOffset;
		int w = width;
		int h = height + margin + footOffset;
		if (gameScreen.isFloor(topRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = topRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		} else if (gameScreen.isFloor(midRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = midRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		}
		return false;
	}

	/**
	 * Mirrors hitsRightWall on the left-edge column, but the top probe uses isOpen and the box
	 * height is height - margin + footOffset.
	 */
	private boolean hitsLeftWall() {
		int margin = tileSize / 6;
		int col = (x - gameScreen.offsetX) / gameScreen.tileWidth;
		int topRow = (y - footOffset) / gameScreen.tileHeight;
		int midRow = (y + 2 * height / 3) / gameScreen.tileHeight;
		int relX = x - gameScreen.offsetX;
		int relY = y + margin - footOffset;
		int w = width;
		int h = height - margin + footOffset;
		if (gameScreen.isOpen(topRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = topRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		} else if (gameScreen.isFloor(midRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = midRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		}
		return false;
	}

	/**
	 * Used for jump drift: probes the right-edge column at the rows of y and of the feet with
	 * isOpen, padding the box 5 pixels.
	 */
	private boolean hitsRightGround() {
		int col = (x + width - gameScreen.offsetX) / gameScreen.tileWidth;
		int topRow = y / gameScreen.tileHeight;
		int bottomRow = (y + height) / gameScreen.tileHeight;
		int relX = x - gameScreen.offsetX;
		int relY = y + 5 - footOffset;
		int w = width;
		int h = height + 5 + footOffset;
		if (gameScreen.isOpen(topRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = topRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		} else if (gameScreen.isOpen(bottomRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = bottomRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w,
					relY + h))
				return true;
		}
		return false;
	}

	/**
	 * Left-edge twin of hitsRightGround; the bottom-row branch omits footOffset from its box.
	 */
	private boolean hitsLeftGround() {
		int col = (x - gameScreen.offsetX) / gameScreen.tileWidth;
		int topRow = y / gameScreen.tileHeight;
		int bottomRow = (y + height) / gameScreen.tileHeight;
		if (gameScreen.isOpen(topRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = topRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			int relX = x - gameScreen.offsetX;
			int relY = y + 5 - footOffset;
			int w = width;
			int h = height - 5 + footOffset;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w, relY
					+ h))
				return true;
		} else if (gameScreen.isOpen(bottomRow, col)) {
			int tileLeft = col * gameScreen.tileWidth;
			int tileTop = bottomRow * gameScreen.tileWidth;
			int tileRight = tileLeft + gameScreen.tileWidth;
			int tileBottom = tileTop + gameScreen.tileWidth;
			int relX = x - gameScreen.offsetX;
			int relY = y + 5;
			int w = width;
			int h = height - 5;
			if (GameScreen.rectsOverlap(tileLeft, tileTop, tileRight, tileBottom, relX, relY, relX + w, relY
					+ h))
				return true;
		}
		return false;
	}

	/**
	 * Does nothing while levelRunning is true. The player walks until x reaches 3 tiles, then
	 * offsetX scrolls down to -(rows * tileSize - screenWidth), then walking resumes up to 11
	 * tiles; e.g. rows 20, tileSize 16 and screenWidth 240 give a scroll limit of -80.
	 */
	public final void moveRight(int step) {
		if (!gameScreen.levelRunning)
			if (x < tileSize * 3)
				x += step;
			else if (gameScreen.offsetX > -((gameScreen.rows * tileSize) - gameScreen.app.screenWidth)) {
				gameScreen.offsetX -= step;
				scrollOffset -= step;
			} else if (x < tileSize * 11)
				x += step;
	}

	/**
	 * Mirror of moveRight: walks while x is over 4 tiles, then scrolls offsetX back up to 0, then
	 * walks down to x 5.
	 */
	public final void moveLeft(int step) {
		if (!gameScreen.levelRunning)
			if (x > tileSize << 2)
				x -= step;
			else if (gameScreen.offsetX < 0) {
				gameScreen.offsetX += step;
				scrollOffset += step;
			} else if (x > 5)
				x -= step;
	}

	public final void render(Graphics g) {
		// Lifts the image by 2/5 of a tile (tileSize 35 gives -14), and the offset stays once set.
		if (collided == 1)
			drawYOffset = -((tileSize * 2) / 5);
		switch (state) {
		case 2: // '\002'
			// A fall draws the pose of the state before it; lastState values outside 3, 4, 5, 10
			// and 11 draw nothing.
			switch (lastState) {
			default:
				break;

			case 3: // '\003'
			case 11: // '\013'
				drawWalkingLeft(g);
				break;

			case 4: // '\004'
			case 10: // '\n'
				drawWalkingRight(g);
				break;

			case 5: // '\005'
				drawStanding(g);
				break;
			}
			break;

		case 1: // '\001'
		case 0: // '\0'
			switch (direction) {
			default:
				break;

			case 3: // '\003'
				drawWalkingLeft(g);
				break;

			case 4: // '\004'
				drawWalkingRight(g);
				break;

			case 5: // '\005'
				drawStanding(g);
				break;
			}
			break;

		case 4: // '\004'
			// frame advances every animPeriod ticks and wraps 7 to 0, so with animPeriod 2 the 8
			// frames cycle every 16 ticks; only walking advances it.
			if (tickCount % animPeriod == 0) {
				frame++;
				if (frame > 7)
					frame = 0;
			}
			drawWalkingRight(g);
			break;

		case 3: // '\003'
			if (tickCount % animPeriod == 0) {
				frame++;
				if (frame > 7)
					frame = 0;
			}
			drawWalkingLeft(g);
			break;

		case 5: // '\005'
		case 10: // '\n'
		case 11: // '\013'
			drawStanding(g);
			break;
		}
	}

	private void drawStanding(Graphics g) {
		// Adds the vertical scroll only for drawing and then removes it, so the stored y stays in
		// level coordinates.
		y += gameScreen.scrollY;
		g.drawImage(standImage.image, x, y + drawYOffset, 0);
		drawMode = 1;
		y -= gameScreen.scrollY;
	}

	private void drawWalkingLeft(Graphics g) {
		y += gameScreen.scrollY;
		drawFrame(g, leftWalkImage.image, leftWalkImage.image.getWidth() / 8,
				leftWalkImage.image.getHeight(), x, y + drawYOffset, frame, 0);
		// drawMode records the pose drawn: 1 standing or headless, 2 walking left, 3 walking
		// right.
		if (!headless)
			drawMode = 2;
		else
			drawMode = 1;
		y -= gameScreen.scrollY;
	}

	private void drawWalkingRight(Graphics g) {
		y += gameScreen.scrollY;
		drawFrame(g, rightWalkImage.image,
				rightWalkImage.image.getWidth() / 8,
				rightWalkImage.image.getHeight(), x, y + drawYOffset, frame, 0);
		y -= gameScreen.scrollY;
		if (!headless)
			drawMode = 3;
		else
			drawMode = 1;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * @return the x
	 */
	public final int getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public final int getY() {
		return y;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public final void setX(int x) {
		this.x = x;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public final void setY(int y) {
		this.y = y;
	}

	// Draws one frame of a horizontal sprite strip, clipped to the frame size
	private void drawFrame(Graphics g, Image image, int frameWidth, int frameHeight, int drawX, int drawY,
			int frameIndex, int row) {
		// Clips to one frame-sized rectangle and shifts the whole strip left, e.g. frameWidth 24
		// and frame 3 draw the strip at drawX - 72. Any exception ends the call without restoring
		// the clip.
		try {
			g.setClip(drawX, drawY, frameWidth, frameHeight);
			g.drawImage(image, drawX - frameIndex * frameWidth, drawY - frameHeight * row, 0);
			g.setClip(0, 0, gameScreen.app.screenWidth, gameScreen.app.screenHeight);
		} catch (Exception e) {
			return;
		}
	}

	public int state;
	private int lastState;
	private LoadedImage rightWalkImage;
	private LoadedImage leftWalkImage;
	private LoadedImage standImage;
	private GameScreen gameScreen;
	private int x;
	private int y;
	int width;
	int height;
	private int stepSize;
	int verticalStep;
	private int tileSize;
	/**
	 * Walk animation column, 0 to 7.
	 */
	int frame;
	int jumpHeight;
	/**
	 * Drift or facing used by update: 3 left, 4 right, 5 none.
	 */
	int direction;
	int drawMode;
	private int scrollOffset;
	boolean headless;
	int jumpProgress;
	int drawYOffset;
	int footOffset;
	int headOffset;
	int collided;
	private int tickCount;
	/**
	 * When true, isLanded reports ground without checking tiles.
	 */
	boolean blocked;
	private int animPeriod;

}
