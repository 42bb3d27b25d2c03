/*
 * Holds the position, projectile motion and drawing of one game object, whose kind selects which
 * image of the owning GameScreen sizes and draws it. A launch method seeds a start point and a
 * velocity from an angle, and step then advances time and recomputes the position along a curve
 * from that start. update pins the object to the robot while onRobot is set. The drawing methods
 * add the level's scrollY to posY only for the draw, and add level.offsetX to x. angleTo turns two
 * screen points into a whole-degree heading using the application's Arctan.
 */
package zalnolio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MovingSprite {

	int prevX;
	int prevY;
	private double gravity = 1.8D;
	private int timeScale = 1;
	float speed;
	private double piApprox = 3.142857;
	private float angle;
	private boolean parabolic;
	private double time;
	private float velX;
	private float velY;
	private double startX;
	private double startY;
	private FloatPoint path;
	GameScreen level;
	int posX;
	int posY;
	private int animTick;
	int kind;
	int timer;
	boolean hitWall, onRobot = false;
	int offsetX;
	int offsetY;
	private int offsetZ;
	boolean dead;
	boolean visible;
	boolean facingLeft, reversed;
	boolean swinging;
	int shakeX;
	int shakeY;
	boolean active;
	boolean moving, hurt = false;
	boolean paused;
	int frameIndex;
	int range;
	int limitA, limitB, limitC, limitD, limitE;
	int frameWidth;
	int frameHeight;
	int key = 0;
	boolean jumping;
	int angleStep = 0;
	boolean boosted;
	boolean flying;
	int moveSpeed;
	int mode;

	/**
	 * Sizes one frame from the kind's image. Kinds 1, 9 and 11 split the sheet into 3, 2 and 4
	 * columns, other listed kinds use the whole image, and unlisted kinds keep a 0 by 0 frame.
	 * Kind 13 also sets the level's horizontal offset from posX: with screenWidth 240, posX 500
	 * gives -360, posX 300 gives -240, and anything else gives 0.
	 */
	MovingSprite(GameScreen level_, int kind_, int x, int y, int k) {
		kind = kind_;
		level = level_;
		posX = x;
		posY = y;
		key = k;
		if (kind_ == 13) {
			if (posX > 2 * level.app.screenWidth) {
				level.offsetX = -((level.app.screenWidth) + (level.app.screenWidth / 2));
			} else if (posX > level.app.screenWidth) {
				level.offsetX = -(level.app.screenWidth);
			} else {
				level.offsetX = 0;
			}
		}
		switch (kind_) {
		case 1:
			frameWidth = level.headsImage.image.getWidth() / 3;
			frameHeight = level.headsImage.image.getHeight();
			break;
		case 2:
			frameWidth = level.pomcenImage.image.getWidth();
			frameHeight = level.pomcenImage.image.getHeight();
			break;
		case 3:
			frameWidth = level.rocketHeadImage.image.getWidth();
			frameHeight = level.rocketHeadImage.image.getHeight();
			break;
		case 4:
			frameWidth = level.doorVImage.image.getWidth();
			frameHeight = level.doorVImage.image.getHeight();
			break;
		case 5:
			frameWidth = level.doorHImage.image.getWidth();
			frameHeight = level.doorHImage.image.getHeight();
			break;
		case 6:
			frameWidth = level.liftImage.image.getWidth();
			frameHeight = level.liftImage.image.getHeight();
			break;
		case 7:
			frameWidth = level.liftImage.image.getWidth();
			frameHeight = level.liftImage.image.getHeight();
			break;
		case 8:
			frameWidth = level.bottomDownImage.image.getWidth();
			frameHeight = level.bottomDownImage.image.getHeight();
			break;
		case 9:
			frameWidth = level.leverDownImage.image.getWidth() / 2;
			frameHeight = level.leverDownImage.image.getHeight();
			break;
		case 10:
			frameWidth = level.tileImage.image.getWidth();
			frameHeight = level.tileImage.image.getHeight();
			break;
		case 11:
			frameWidth = level.opWalkImage.image.getWidth() / 4;
			frameHeight = level.opWalkImage.image.getHeight();
			break;
		case 12:
			frameWidth = level.levelStarImage.image.getWidth();
			frameHeight = level.levelStarImage.image.getHeight();
			break;
		default:
			break;
		}
		facingLeft = false;
		reversed = false;
		// startX and startY are still 0 here, so path starts at the origin until a launch method
		// replaces it.
		path = new FloatPoint((float) startX, (float) startY);
		float angle_ = 60f;
		float speed_ = 20f;
		angle = angle_;
		speed = speed_;
		time = 0;
		parabolic = true;
		// Converts degrees to radians with piApprox; 60 degrees gives about 1.0476, so velX is
		// about 10.0 and velY about 17.3.
		double angleInRadians = (angle * piApprox) / 180;
		velX = (float) (speed * Math.cos(angleInRadians));
		velY = (float) (speed * Math.sin(angleInRadians));
		onRobot = false;
		offsetZ = 0;
		this.active = true;
		this.moving = true;
		this.offsetX = 0;
		this.offsetY = 0;
		this.swinging = true;
		this.shakeX = 0;
		this.shakeY = 0;
		this.timer = 0;
		this.paused = false;
		this.frameIndex = 0;
		this.range = 0;
		this.limitA = 0;
		this.mode = 0;
		hitWall = false;
		dead = false;
		visible = true;
		jumping = false;
		moveSpeed = 2;
	}

	/**
	 * Starts a throw from the sprite's top edge at speed 25 and marks the robot headless. The
	 * angle is the robot's jumpProgress when direction is 4, 180 minus it when direction is 3, and
	 * 160 otherwise. Resetting time makes step measure from this call.
	 */
	public final void launch() {
		level.robot.headless = true;
		startX = posX;
		startY = posY - frameHeight;
		path = new FloatPoint((float) startX, (float) startY);
		float speed_ = 25f;
		speed = speed_;
		angle = level.robot.jumpProgress;
		if (level.robot.direction == 4) {
			angle = level.robot.jumpProgress;
		} else {
			if (level.robot.direction == 3) {
				angle = (180 - level.robot.jumpProgress);
			} else {
				angle = 160f;
			}
		}
		double angleInRadians = (angle * piApprox) / 180;
		velX = (float) (speed * Math.cos(angleInRadians));
		velY = (float) (speed * Math.sin(angleInRadians));
		time = 0;
	}

	/**
	 * The parameters shadow the fields, so the startX and startY fields are not changed. A
	 * negative speed is clamped to 0 and returns early: path already points at the new spot, but
	 * velocity and time keep their old values.
	 */
	public final void launchAt(float angle, int startX, int startY, int speed_) {
		FloatPoint target = new FloatPoint(startX, startY);
		path = target;
		speed = speed_;
		if (speed < (float) 0) {
			speed = (float) 0;
			return;
		}
		double angleInRadians = (angle * piApprox) / 180;
		velX = (float) (speed * Math.cos(angleInRadians));
		velY = (float) (speed * Math.sin(angleInRadians));
		time = 0;
	}

	/**
	 * Picks the vertical draw offset offsetZ: -12 in mode 1, -11 when free, and -8 when riding the
	 * robot. While riding, the position is recomputed on each call to sit frameHeight plus
	 * tileWidth/5+1 above the robot. posX subtracts level.offsetX because the draw adds it back.
	 */
	public final void update(Player2 bullet) {
		if (mode == 1) {
			offsetZ = -12;
		} else if (!onRobot) {
			offsetZ = -11;
		} else {
			int collided = bullet.collided;
			offsetZ = -8;
		}
		if (onRobot) {
			posX = level.robot.getX() - level.offsetX;
			posY = ((level.robot.getY() - frameHeight) - (level.tileWidth / 5 + 1));
		}
	}

	/**
	 * Nothing is drawn until the level has a robot. Kind 1 uses drawAnimated unless it is riding
	 * the robot. Then robot.drawMode 1 still animates, 3 and 2 draw column 1 or 2 of headsImage,
	 * and other modes draw nothing. Kinds 2 and 3 draw their whole image.
	 */
	public final void render(Graphics graphics) {
		if (level.robot == null) {
			return;
		}

		switch (kind) {
		case 1:
			if (!onRobot) {
				drawAnimated(graphics);
				break;
			}
			switch (level.robot.drawMode) {
			case 1:
				drawAnimated(graphics);
				break;
			case 3:
				// The scroll is subtracted right after the draw so that posY stays in level
				// coordinates; without it, the scroll would pile up on every frame.
				posY = posY + level.scrollY;
				drawClipped(graphics, level.headsImage.image, frameWidth, frameHeight, (posX + level.offsetX),
						(posY + offsetZ), 1, 0);
				posY = posY - level.scrollY;
				break;
			case 2:
				posY = posY + level.scrollY;
				drawClipped(graphics, level.headsImage.image, frameWidth, frameHeight, (posX + level.offsetX),
						(posY + offsetZ), 2, 0);
				posY = posY - level.scrollY;
				break;
			}
			break;
		case 2:
			posY = posY + level.scrollY;
			graphics.drawImage(level.pomcenImage.image, (posX + level.offsetX), (posY + offsetZ), 0);
			posY = posY - level.scrollY;
			break;
		case 3:
			posY = posY + level.scrollY;
			graphics.drawImage(level.rocketHeadImage.image, (posX + level.offsetX), (posY + offsetZ), 0);
			posY = posY - level.scrollY;
			break;
		default:
			break;
		}
	}

	/**
	 * Draws column 0 of headsImage, then one of four eye columns chosen by animTick in blocks of 5
	 * (0–4 column 0, 5–9 column 1, and so on). At tick 20 no eye is drawn and animTick goes back
	 * to 0 and then to 1, so after the first cycle one frame in every 20 has no eye.
	 */
	private void drawAnimated(Graphics graphics) {
		posY = posY + level.scrollY;
		drawClipped(graphics, level.headsImage.image, frameWidth, frameHeight, (posX + level.offsetX),
				(posY + offsetZ), 0, 0);
		int offX = level.tileWidth / 5, offY = level.tileHeight / 5;
		if (animTick < 5) {
			// Eye cells are a fifth of the eye image's width wide, with the full width passed as
			// their height, and sit a fifth of a tile in from the head's corner.
			drawClipped(graphics, level.eyeImage.image, level.eyeImage.image.getWidth() / 5,
					level.eyeImage.image.getWidth(), (posX + level.offsetX + offX), (posY + offsetZ + offY), 0, 0);
		} else if (animTick < 10) {
			drawClipped(graphics, level.eyeImage.image, level.eyeImage.image.getWidth() / 5,
					level.eyeImage.image.getWidth(), (posX + level.offsetX + offX), (posY + offsetZ + offY), 1, 0);
		} else if (animTick < 15) {
			drawClipped(graphics, level.eyeImage.image, level.eyeImage.image.getWidth() / 5,
					level.eyeImage.image.getWidth(), (posX + level.offsetX + offX), (posY + offsetZ + offY), 2, 0);
		} else if (animTick < 20) {
			drawClipped(graphics, level.eyeImage.image, level.eyeImage.image.getWidth() / 5,
					level.eyeImage.image.getWidth(), (posX + level.offsetX + offX), (posY + offsetZ + offY), 3, 0);
		} else {
			animTick = 0;
		}
		animTick = animTick + 1;
		posY = posY - level.scrollY;
	}

	/**
	 * Moves the sprite one moveSpeed step per call and draws liftImage at the resulting offset. In
	 * kind 6, facingLeft drives offsetY toward -range when key is 203 and toward +range otherwise;
	 * without facingLeft it returns offsetY toward 0. Kind 7 does the same on offsetX with key
	 * 201, and there reversed selects the return toward 0. While the robot is blocked or boosted
	 * is set, shakeX or shakeY follows each step.
	 */
	final void drawEffect(Graphics graphics) {
		// offset location
		if (kind == 6) {
			if (facingLeft) {
				if (key == 203) {
					// The limit is checked before the step, so the value can pass it by up to
					// moveSpeed−1: range 5 and moveSpeed 2 give 0, -2, -4, -6, then no more steps.
					if (offsetY > -range) {
						offsetY -= moveSpeed;
						if (level.robot.blocked || boosted)
							shakeY -= moveSpeed;
					}
				} else {
					if (offsetY < range) {
						offsetY += moveSpeed;
						if (level.robot.blocked || boosted)
							shakeY += moveSpeed;
					}
				}
			} else {
				if (key == 203) {
					if (offsetY < 0) {
						offsetY += moveSpeed;
						if (level.robot.blocked || boosted)
							shakeY += moveSpeed;
					}
				} else {
					if (offsetY > 0) {
						offsetY -= moveSpeed;
						if (level.robot.blocked || boosted)
							shakeY -= moveSpeed;
					}
				}
			}
		}
		if (kind == 7) {
			if (!reversed) {
				if (key == 201) {
					if (offsetX > -range) {
						offsetX -= moveSpeed;
						if (level.robot.blocked || boosted)
							shakeX -= moveSpeed;
					}
				} else {
					if (offsetX < range) {
						offsetX += moveSpeed;
						if (level.robot.blocked || boosted)
							shakeX += moveSpeed;
					}
				}
			} else {
				if (key == 201) {
					if (offsetX < 0) {
						offsetX += moveSpeed;
						if (level.robot.blocked || boosted)
							shakeX += moveSpeed;
					}
				} else {
					if (offsetX > 0) {
						offsetX -= moveSpeed;
						if (level.robot.blocked || boosted)
							shakeX -= moveSpeed;
					}
				}
			}
		}
		posY = posY + level.scrollY;
		// The lift is drawn a quarter tile above posY plus offsetY, with the scroll applied only
		// for this draw.
		graphics.drawImage(level.liftImage.image, (posX + level.offsetX + offsetX),
				(posY + offsetY) - (level.tileHeight / 4), Graphics.TOP | Graphics.LEFT);
		posY = posY - level.scrollY;
	}

	/**
	 * range sets how far drawEffect moves the sprite; limitA to limitE are stored as given.
	 */
	public final void setBounds(int range_, int boundA, int boundB, int boundC, int boundD, int boundE) {
		range = range_;
		limitA = boundA;
		limitB = boundB;
		limitC = boundC;
		limitD = boundD;
		limitE = boundE;
	}

	/**
	 * Each call adds 0.3 to time and sets x = path.x + velX·t and, while moving, y = path.y −
	 * velY·t + gravity·t². Since y grows downward, gravity pulls the sprite down. With velY 17.32,
	 * one call gives y = path.y − 5.2 + 0.16. The sprite stops rising near t = velY/(2·gravity),
	 * about 4.8, which is about 16 calls. The non-parabolic branch subtracts a linear gravity term
	 * instead. prevX and prevY keep the last position.
	 */
	final void step() {
		prevX = posX;
		prevY = posY;
		time += .3f;
		if (parabolic) {
			if (moving)
				posY = (int) (path.y - velY * time * timeScale + gravity * time * timeScale * time * timeScale);
		} else {
			if (moving)
				posY = (int) (path.y - velY * time * timeScale - gravity * time * timeScale);
		}
		posX = (int) (path.x + velX * time * timeScale);
	}

	/**
	 * Returns the heading from (x1,y1) to (x2,y2) in truncated whole degrees, with 0 pointing
	 * right and angles growing counterclockwise on screen. The arctangent of |slope| gives a
	 * reference angle from 0 to 90, and the quadrant maps it to the full circle. For example,
	 * (0,0) to (-3,-3) has slope 1, giving 45, quadrant 2 and a result of 135. Identical points
	 * fall into the vertical case and return 270.
	 */
	public final int angleTo(int x1, int y1, int x2, int y2) {
		// screen coordinates: x grows to the right, y grows downward,
		// so x2 > x1 means right and y2 > y1 means down

		double angle = 0.0;
		int quadrant = 0;

		// instead of dividing by zero or infinite point
		if ((x2 - x1) == 0) {
			if (y2 < y1) {
				// went up
				angle = 90;
			} else {
				// went down
				angle = 270;
			}
		} else if ((y2 - y1) == 0) {
			if (x2 < x1) { // went left
				angle = 180;
			} else { // went right
				angle = 0;
			}
		} else { // all non special cases

			double slope = ((double) (y2 - y1)) / ((double) (x2 - x1));
			if (slope > 0) {
				// + ve slope
				slope = level.app.arctan.atan(slope);
			} else {
				// -ve slope
				slope = -(level.app.arctan.atan(-slope));
			}

			angle = Math.toDegrees(Math.abs(slope));
		}

		if ((x1 < x2) && (y1 > y2)) { // 1 quadrant
			quadrant = 1;
		} else if ((x1 > x2) && (y1 > y2)) { // 2 quadrant
			quadrant = 2;
		} else if ((x1 > x2) && (y1 < y2)) { // 3 quadrant
			quadrant = 3;
		} else if ((x1 < x2) && (y1 < y2)) { // 4 quadrant
			quadrant = 4;
		}
		switch (quadrant) {
		case 2:
			angle = 180 - angle;
			break;
		case 3:
			angle = 180 + angle;
			break;
		case 4:
			angle = 360 - angle;
			break;
		default:
			break;
		}
		return (int) angle;
	}

	/**
	 * Draws cell col of a sheet whose cells are srcW wide: it clips to the srcW by srcH box at
	 * (x,y) and shifts the image left by col·srcW. It then resets the clip to the full screen. Any
	 * exception is caught and ignored.
	 */
	public final void drawClipped(Graphics graphics, Image resource, int srcW, int srcH, int x, int y, int col,
			int row) {
		try {
			graphics.setClip(x, y, srcW, srcH);
			graphics.drawImage(resource, x - col * srcW, y, 0);
			graphics.setClip(0, 0, level.app.screenWidth, level.app.screenHeight);
		} catch (Exception ex) {
		}
	}
}
