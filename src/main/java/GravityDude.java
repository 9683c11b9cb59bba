/*
 * A Processing sketch for a tile-based platform game in which the player can turn the direction of
 * gravity. Processing calls setup once; setup loads images and level 0. Processing then calls draw
 * each frame, which updates and draws each object in the shared world array and moves to the next
 * level once the player reaches a door. Grid parses a level file into a grid of codes, and loadMap
 * turns each code into a BaseObject subclass placed on a 28-pixel grid. Keyboard callbacks only
 * set flags and the shared Gravity direction, which Dude.update reads on later frames, and the
 * objects write the applet's score, win and death fields directly.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

//Let's get a-jumpin' gravity dude!!!!

public class GravityDude extends PApplet
{
	// global constants
	static final int GRAV_DOWN = 0;
	/**
	 * Gravity directions in the order the r key steps through them: adding 1 goes DOWN, LEFT, UP,
	 * RIGHT, then wraps back to DOWN.
	 */
	static final int GRAV_LEFT = 1;
	static final int GRAV_UP = 2;
	static final int GRAV_RIGHT = 3;
	/**
	 * Pixel size of one grid cell and of every object placed by loadMap, so grid cell (column,
	 * row) sits at pixel (column*28, row*28).
	 */
	static final int BLOCKSIZE = 28;
	/**
	 * Level paths are built as LEVELFILES + number + FILEEXTENSION, so level 3 reads
	 * data/levels/level3.lvl.
	 */
	static final String LEVELFILES = "data/levels/level";
	static final String FILEEXTENSION = ".lvl";
	
	// global PImages
	PImage titleScreenImg;
	PImage victoryScreenImg;
	PFont font;

	// int globals
	int objectsInGame;
	/**
	 * Level number spliced into the file path; draw increments it after a door, while space or s
	 * reloads the same number.
	 */
	int currentLevel;
	/**
	 * Upper cap on level numbers; in practice play also ends earlier, when Grid finds no file for
	 * the next number and sets gameOver.
	 */
	int finalLevel;
	int mapWidth;
	int mapHeight;
	/**
	 * Points banked when the dude reaches a door; resetWorld leaves these alone.
	 */
	int totalPoints;
	/**
	 * Points earned in the current level; resetWorld zeroes them, so dying and restarting with
	 * space or s drops them.
	 */
	int points;
	// boolean globals
	boolean gameOver;
	boolean leftArrowKeyDown;
	boolean rightArrowKeyDown;
	boolean jumpKeyDown;
	/**
	 * Raised by handleCollision methods only while they run and lowered again before they return.
	 */
	boolean collisionFlag;
	/**
	 * Set by Dude on touching a door; draw reads it after the object loop and loads the next
	 * level.
	 */
	boolean aWinnerIsYou;
	boolean titleScreen;
	boolean playerIsDead;
	boolean jumpFlag;		//alert that you just jumped
	// other globals
	double jumpTime;
	// references
	BaseObject world[];
	/**
	 * Single Gravity instance read by every object; its direction starts at 0, GRAV_DOWN, because
	 * the int field defaults to zero.
	 */
	Gravity grav;

	public void setup() {
		size(700,700);
		totalPoints = 0;
		points=0;
		currentLevel=0;
		// Set far above any level number in use, so the missing-file check in Grid normally ends
		// the game first.
		finalLevel = 1000;
		mapWidth=25;
		mapHeight=25; //this is, thusfar, an arbitrary thing because G.Dude currently does not care where the level begins and ends.
		gameOver = false;
		leftArrowKeyDown = false;
		rightArrowKeyDown = false;
		jumpKeyDown = false;
		titleScreen=true;
		collisionFlag = false;
		playerIsDead=false;
		
		// Force 3 is added to a velocity component on each update; the second value is stored as
		// friction.
		grav = new GravityDude.Gravity(3,.7f);
		
		titleScreenImg = loadImage("data/graphics/TitleScreen.png");
		victoryScreenImg = loadImage("data/graphics/Victory.png");
		font = loadFont("ArcadeN-48.vlw");

		// resetWorld must run before loadMap, because loadMap appends objects at index
		// objectsInGame in the fresh array.
		resetWorld();
		loadMap();
	}

	/**
	 * Shows the title image until space or s is pressed; after that it clears the screen and runs
	 * the objects or the victory screen.
	 */
	public void draw() {
		if (!titleScreen) {
			background(100);
			if (!gameOver) {
			  for (int objectIndex = 0; objectIndex < objectsInGame; objectIndex++) {
			    // Objects are updated and drawn one at a time in world order, so an object updated
			    // earlier in the frame is already drawn before later ones move.
			    world[objectIndex].update(millis());
			    world[objectIndex].draw();
			  }
			}
			else {
			  image(victoryScreenImg,0,0);
			  printScore();
			}
			// A door touched during this frame's loop is acted on here, so the new level is loaded
			// before the next frame starts.
			if (aWinnerIsYou) {
			    currentLevel++;
			    // If the next file is missing, loadMap sets gameOver instead, and the following
			    // frames show the victory screen.
			    if (currentLevel>finalLevel){
			      gameOver=true;
			    }
			    else{
				    resetWorld();
				    loadMap();
			    }
		}
		}
    else{
      image(titleScreenImg,0,0);
      
    }
	}
	
	/**
	 * Adds the banked and current-level points; after the final level, resetWorld has zeroed
	 * points, so this is just totalPoints.
	 */
	public void printScore() {
	  int score=totalPoints+points;
	  textFont(font, 24 );
	  text("Score: "+score,200,50);
	}
	
	/**
	 * Empties the world before a level is (re)loaded; the 625 slots match a 25x25 grid with at
	 * most one object per cell.
	 */
	public void resetWorld() {
	  // the maximum size of the level is 25x25
	  world = new BaseObject[625];
	  objectsInGame = 0;
	  aWinnerIsYou = false;
	  playerIsDead = false;
	  points=0;
	}

	/**
	 * Keys only set flags or the gravity direction here; the effects happen when Dude.update runs
	 * in draw.
	 */
	public void keyPressed() {
		if (key == CODED) {
			if (keyCode == LEFT) {
				leftArrowKeyDown = true;
			}
			else if (keyCode == RIGHT) {
				rightArrowKeyDown = true;
			}
		}
		if ((key == CODED) && (keyCode == SHIFT)) {
			jumpKeyDown = true;
		}
		if ((key == 'r') || (key == 'R')) { 
			print("grav-shift clockwise (RIGHT)");
			// Adding 1 turns gravity clockwise, and RIGHT wraps to DOWN.
			if (grav.getGravDir() == GRAV_RIGHT)
				grav.setGravDir(GRAV_DOWN);
			else
				grav.setGravDir(grav.getGravDir()+1);
		}
		// Subtracting 1 turns gravity the other way, and DOWN wraps to RIGHT.
		if ((key == 'l') || (key == 'L')) {
			print("grav-shift counter-clockwise (LEFT)");
			if (grav.getGravDir() == GRAV_DOWN)
				grav.setGravDir(GRAV_RIGHT);
			else
				grav.setGravDir(grav.getGravDir()-1);
		}
		if ((key == 'j') || (key == 'J')) {
			jumpKeyDown = true;
		}
		// One key serves three roles by game state: quit after the victory screen, leave the title
		// screen, or restart the current level.
		if ((key == ' ') || (key == 's') || (key =='S')) {
		  if (gameOver){
                    exit();    
                  }
                  else if (titleScreen){
		    titleScreen=false;
		  }
		  else {
			resetWorld();
			loadMap();
		  }
		}
	}

	/**
	 * Clears the same flags keyPressed sets; the r and l turns have no release action.
	 */
	public void keyReleased() {
		if (key == CODED) {
			if (keyCode == LEFT) {
				leftArrowKeyDown = false;
			}
			else if (keyCode == RIGHT) {
				rightArrowKeyDown = false;
			}
		}
		if ((key == CODED) && (keyCode == SHIFT)) {
			jumpKeyDown = false;
		}
		if ((key == 'j') || (key == 'J')) {
			jumpKeyDown = false;
		}
		
	}

	// loads the current level's map and fills the world with its objects
	public void loadMap() {
		int[][] map;
        // Starts one block above the top so the first row's increment puts it at y = 0.
        int y = -BLOCKSIZE;
        // import level
        String filename = LEVELFILES+currentLevel+FILEEXTENSION;
		Grid grid = new Grid(filename, mapWidth, mapHeight);
		// Grid sets gameOver when the level file can't be read, and then the map is left null, so
		// this must return before getMap is used.
		if (gameOver) return;
		map = grid.getMap();
		// The map is indexed [column][row]; both dimensions are 25 here, so map.length and
		// map[0].length each give 25.
		for (int row=0; row<map.length; row++){
		  int x = 0;
		  y += BLOCKSIZE;
		  for (int column=0; column<map[0].length; column++){
		    // Each cell code becomes one object at the cell's pixel position; for example code 21
		    // at column 3, row 2 makes a Block at (84, 56).
		    switch (map[column][row]){
		      case 0: //no object
		        break;
		      case 1: //dude
		        world[objectsInGame] = new GravityDude.Dude(x,y,0,BLOCKSIZE);
		        objectsInGame++;
		        break;
	      	      case 10: //door
	                world[objectsInGame] = new GravityDude.Door(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              // Codes 20 and 10 both build a Door, and 30 and 21 both build a Block; the
	              // constructor sets the objectType, so code 20 still yields type 10.
	              case 20: //door
	                world[objectsInGame] = new GravityDude.Door(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 21: //block
	                world[objectsInGame] = new GravityDude.Block(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 30: //block
	                world[objectsInGame] = new GravityDude.Block(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 31: //spike
	                world[objectsInGame] = new GravityDude.Spike(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 32: //spike left
	                world[objectsInGame] = new GravityDude.Spike(x,y,1,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 33: //spike down
	                world[objectsInGame] = new GravityDude.Spike(x,y,2,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 40: //spike right
	                world[objectsInGame] = new GravityDude.Spike(x,y,3,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 41: //bull   
	                world[objectsInGame] = new GravityDude.Bull(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 51: //vacuum
	                world[objectsInGame] = new GravityDude.Vacuum(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 60: //tennis ball
	                world[objectsInGame] = new GravityDude.Ball(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 66: //evil ball
	                world[objectsInGame] = new GravityDude.EvilBall(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 70: //Key
	                world[objectsInGame] = new GravityDude.Key(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	              case 71: //Lock
	                world[objectsInGame] = new GravityDude.Lock(x,y,0,BLOCKSIZE);
	                objectsInGame++;
	                break;
	        	    // Unrecognized codes add nothing and leave the cell empty.
	        	    default:
	        	    break;
		    }
		    x += BLOCKSIZE;
		  }
		}
    }
    
    /**
     * Holds the direction and strength of gravity shared by all objects; the direction is changed
     * by the r and l keys and by Dude's jump timer.
     */
    public class Gravity{
      int gravityDirection;	// which way is the wind to-a-blow-in'?
      double gravityForce;
      double friction;
      public Gravity(double gravity, double fric) {
        gravityForce = gravity;
        friction = fric;
      }
      public double getGravForce() {
        return gravityForce;
      }
	 	public double getFriction() {
			return friction;
		}
      public int getGravDir() {
        return gravityDirection;
      }
      public void setGravDir(int direction) {
        gravityDirection = direction;
      }
    }
    
    /**
     * Common state and behavior for everything in the world; subclasses set the image, objectType
     * and isMovingObject, and override update, draw and handleCollision.
     */
    public class BaseObject {
    	int orientation;
    	int size;
	    int objectType;		// which type of object is it?
      float x, y;			// positions on screen
 	  float xVel, yVel;		// vertical and horizontal velocities
	  float xIncrease;		// the normal acceleration of a movedude
	  float yIncrease;
      float maxXVel, maxYVel;
      boolean isMovingObject;	// does it move?
      boolean isDead;		// is it dead?
      boolean eaten = false;
      PImage img;
      public BaseObject(int xIn, int yIn, int orientationIn, int sizeIn) {
        x = xIn; 
        y = yIn;
        orientation = orientationIn;
        size = sizeIn;
        isMovingObject = false;
        objectType = 0; 
        isDead = false;
      }
      public void update(double currentTime) {}
      public void draw() {}
      
      /**
       * Only moving objects start collisions, and an object never collides with itself. Both axes
       * use this object's size for the other as well, and overlap is strict: with size 28, x=0
       * against other.x=28 only touches and returns false, while other.x=27 overlaps.
       */
      public boolean collide(BaseObject other) {
      	if (this.isMovingObject && other != this) {
      		if( (( this.x < other.x) && (this.x+size > other.x))
      		|| (( this.x < other.x+size) && (this.x+size > other.x)) ) {
      		if( (( this.y < other.y) && (this.y+size > other.y))
      		|| (( this.y < other.y+size) && (this.y+size > other.y)) ) {
		    	return true;
		  	} else return false;
		  	} else return false;
		  } else return false;
      }
      
      /**
       * Tests this object against each slot in use, stopping as soon as a handled collision has
       * marked this object dead.
       */
      public void checkCollision() {
      	for (int i=0; i<objectsInGame; i++) {
			if (isDead) return;
      		if (collide(world[i]))
      			handleCollision(world[i]);
      		}
      }
      
      public void handleCollision(BaseObject other) {}	// the code to be run if you collide into something
      
      /**
       * Adds the gravity force to the velocity component along the current direction; with force 3
       * and GRAV_LEFT, xVel drops by 3 on each call.
       */
      public void updateGravity() {
        double g = grav.getGravForce();
        switch(grav.getGravDir()) {
          case GravityDude.GRAV_DOWN:
           yVel += g;
              break;
          case GravityDude.GRAV_UP:
           yVel -= g;
          break;
          case GravityDude.GRAV_RIGHT:
           xVel += g;
          break;
          case GravityDude.GRAV_LEFT:
           xVel -= g;
          break;
        }
      }
      
      public int getOrientation() {
        return orientation;
      }
      
      public float getX() {
        return x;
      }
      
      public float getY() {
        return y;
      }
      
      public int getObjectType() {
        return objectType;
      }
      
      public boolean isDead() {
		return isDead;      	
      }
      
      /**
       * Clamps each velocity component to the range -max to +max, keeping its sign; maxXVel and
       * maxYVel stay 0 unless a subclass sets them.
       */
      public void capMaxVel() {
        if (abs(xVel) >= maxXVel) {
	        if(xVel > 0)
	          xVel = maxXVel;
	        else
	          xVel = -maxXVel;
        }  
	    if (abs(yVel) >= maxYVel) {
          if (yVel > 0)
             yVel = maxYVel;
          else
             yVel = -maxYVel;
        }
      }
    }
    /**
     * A fixed hazard whose orientation 0 to 3 selects its image and objectType (31, 32, 33 or 40);
     * Dude dies on touching any of these types.
     */
    class Spike extends BaseObject{
      public Spike(int x, int y, int orientation, int size) {
        super(x,y,orientation, size);
        isMovingObject = false;
              
        // Any orientation outside 0 to 3 leaves img unset and objectType 0.
        switch (orientation){
    	  case 0: //normal
    	    img = loadImage("data/graphics/Spike/Spike.png");
    	    objectType = 31;
    	  break;
    	  case 1: //sideways L
    	    img = loadImage("data/graphics/Spike/SpikeLeft.png");
    	    objectType = 32;
    	  break;
    	  case 2: //upsideways
    	    img = loadImage("data/graphics/Spike/SpikeDown.png");
    	    objectType = 33;
    	  break;
    	  case 3: //sideways R
    	    img = loadImage("data/graphics/Spike/SpikeRight.png");
    	    objectType = 40;
		  break;
    	}
      }
      
      public void update(double currentTime) {
      }
      public void draw() {
    		image(img, x, y);
    	  }
    	}

    public class sprite {}

    /**
     * Patrols horizontally, one pixel per update, between its starting x and 83 pixels to the
     * right, swapping images at each end.
     */
    public class Vacuum extends BaseObject{
      int direction = 0;
      int pixel, pixelMax, pixelMin;

      public Vacuum(int x, int y, int orientation, int size) {
      	super(x,y,orientation, size);
        pixel = x;
      	pixelMin = x;
      	// pixel starts equal to x and changes in step with it, so it tracks the same position.
      	pixelMax = x + 83;
          img = loadImage("data/graphics/Vacuum/Vacuum0.png");
          isMovingObject = false;
          objectType = 51;    	  
      }
      /**
       * Both direction checks run in one call: on the frame it turns at pixelMax, the first block
       * steps back one pixel and the second block steps back one more. Turning at pixelMin moves
       * only one pixel, since the first block was already skipped.
       */
      public void update(double currentTime) {
   		if (direction == 0) {
   			if ( pixel >= pixelMax) { 
   				img = loadImage("data/graphics/Vacuum/Vacuum1.png");
       			direction = 1;
       			--pixel;
       			--x;
   			} else {
   				++pixel;
   				++x;
   			}
   		}
		if (direction == 1) {
      			if ( pixel <= pixelMin) {  
	  				img = loadImage("data/graphics/Vacuum/Vacuum0.png");
	  				direction = 0;
	  				++pixel;
	  				++x;
				} else {
					--pixel;
					--x;
				}
			}
      }
      public void draw() {
    	if (!isDead)
    		image(img, x, y);
      }
    }
    /**
     * A moving ball that falls with gravity, bounces off blocks, eats bulls for points and
     * destroys vacuums.
     */
    class Ball extends BaseObject{
      public Ball(int x, int y, int orientation, int size) {
      	super(x,y,orientation, size);
        img = loadImage("data/graphics/Ball/Ball1.png");
        isMovingObject = true;
        objectType = 60;
      }
      /**
       * Collisions are checked before the position step, so a bounce changes the velocity used for
       * this frame's move.
       */
      public void update(double currentTime) {
      	if (!isDead) {
	        updateGravity();
	        checkCollision();
	        x += xVel;
	        y += yVel;
        }
      }      
      /**
       * Reactions to overlapping another object; types not listed here are passed through without
       * effect.
       */
      public void handleCollision(BaseObject other){
      	collisionFlag = true;
        int collisionObjectType = other.getObjectType();
        switch(collisionObjectType) {
          case 21:
          	// Steps back by the current velocity, then keeps 60% of the x speed and reverses y at
          	// 70%: yVel 10 becomes -7. The y reversal is the same whatever the gravity direction.
          	x -= xVel;
			y -= yVel;
            xVel *= .6f;
            yVel *= -.7f;
            break;
          case 41: //bull
	        if (!other.eaten) {
			points += 50;
			other.img = loadImage("data/graphics/Dude/Blank.png");
			other.eaten = true;
	      	}
            break;
          case 51: //vacuum
            println("Boom!");
            other.img = loadImage("data/graphics/Dude/Blank.png");
	 	    other.isDead = true;
            break;

        }
        
        collisionFlag = false;
      }

        public void draw() {
        image(img, x, y);
      }
    }
    public class Block extends BaseObject{
      public Block(int x, int y, int orientation, int size) {
        super(x,y,orientation, size);
        img = loadImage("data/graphics/Block/Block.png");
        isMovingObject = false;
        objectType = 21;
      }
      
      public void update(double currentTime) {
      }
      
      public void draw() {
		image(img, x, y);
	  }
    }

    /**
     * A wall that blocks Dude until he touches a Key, which marks every Lock dead so it is no
     * longer drawn or blocking.
     */
    public class Lock extends BaseObject{
      public Lock(int x, int y, int orientation, int size) {
        super(x,y,orientation, size);
        img = loadImage("data/graphics/Lock/Lock.png");
        isMovingObject = false;
        objectType = 71;
      }
      
      public void update(double currentTime) {
      }
      
      public void draw() {
		if (!isDead)
			image(img, x, y);
	  }
    }    
    /**
     * Touching it unlocks all locks and marks the key itself dead, which hides it.
     */
    public class Key extends BaseObject{
      public Key(int x, int y, int orientation, int size) {
        super(x,y,orientation, size);
        img = loadImage("data/graphics/Key/Floppy.png");
        isMovingObject = false;
        objectType = 70;
      }
      
      public void update(double currentTime) {
      }
      
      public void draw() {
		if (!isDead)
			image(img, x, y);
	  }
    }    
    class Door extends BaseObject{
      public Door(int x, int y, int orientation, int size) {
        super(x,y,orientation, size);
        img = loadImage("data/graphics/Door/Door.png");
        isMovingObject = false;
        objectType = 10;
      }
      
      public void update(double currentTime) {
      }
      
      public void draw() {
		image(img, x, y);
	  }
    }

    /**
     * A stationary pickup worth 50 points once; eaten keeps it from scoring again after its image
     * is blanked.
     */
    public class Bull extends BaseObject{
      public Bull(int x, int y, int orientation, int size) {
        super(x,y,orientation, size);
        img = loadImage("data/graphics/Bull/Bull.png");
        isMovingObject = false;
        objectType = 41;
      }
      
      public void update(double currentTime) {
      }
      
      public void draw() {
		image(img, x, y);
	  }
    }

    /**
     * Works like Ball, but Dude dies on touching it, and it keeps 80% of the y speed on a bounce.
     */
    class EvilBall extends BaseObject{
      public EvilBall(int x, int y, int orientation, int size) {
      	super(x,y,orientation, size);
        img = loadImage("data/graphics/Ball/Ball2.png");
        isMovingObject = true;
        objectType = 66;
      }
      public void update(double currentTime) {
      	if (!isDead) {
	        updateGravity();
	        checkCollision();
	        x += xVel;
	        y += yVel;
        }
      }
      public void handleCollision(BaseObject other){
      	collisionFlag = true;
        int collisionObjectType = other.getObjectType();
        switch(collisionObjectType) {
          case 21:
          	x -= xVel;
			y -= yVel;
            xVel *= .6f;
            yVel *= -.8f;
            break;
          case 41: //bull
	        if (!other.eaten) {
			points += 50;
			other.img = loadImage("data/graphics/Dude/Blank.png");
			other.eaten = true;
	      	}
            break;
          case 51: //vacuum
            println("Boom!");
            other.img = loadImage("data/graphics/Dude/Blank.png");
	 	    other.isDead = true;
            break;
        }
        
        collisionFlag = false;
      }

        public void draw() {
        image(img, x, y);
      }
    }
    
    /**
     * Reads a level file into a columns-by-rows grid of integer codes indexed [column][row];
     * loadMap turns the grid into objects.
     */
    public class Grid {
      int[][] map;
      Grid(String filename, int columns, int rows) {
        // import level
        String[] input = loadStrings(filename);
        // loadStrings returns null when the file can't be read; the game treats that as having run
        // out of levels.
        if (input == null) {
          gameOver=true;
          return;
        }
        map = new int[columns][rows];
        // The file may hold at most rows lines, each with at least columns numbers. Numbers past
        // the last column on a line are ignored.
        for (int row=0; row<input.length; row++) {
          char[] line = input[row].toCharArray();
          int index=0;
          for (int column=0; column<columns; column++) {
            int[] output = nextInt(line, index);
            map[column][row] = output[0];
            index = output[1];
          }
        }
      }
      // parses the space-terminated number starting at index; returns {value, index after the space}
      public int[] nextInt(char[] chars, int index) {
        // Reads digits until a space, so every number, including the last one on a line, needs a
        // trailing space. Example: for "21 0 " at index 0 it reads 2, then 21, stops at the space
        // at index 2 and returns {21, 3}.
        int thisInt=0;
        int digit=0;
        while (chars[index] != ' ') {
          switch(chars[index]){
            case '0': digit=0; break;
            case '1': digit=1; break;
            case '2': digit=2; break;
            case '3': digit=3; break;
            case '4': digit=4; break;
            case '5': digit=5; break;
            case '6': digit=6; break;
            case '7': digit=7; break;
            case '8': digit=8; break;
            case '9': digit=9; break;
          }
          thisInt=(thisInt*10)+digit;
          index++;
        }
        // Skips the space so the next call starts on the following number.
        index++;
        return new int[] {thisInt, index};
      }
      public int[][] getMap(){
        return map;
      }
    }

    /**
     * The player, moved by the arrow keys, jumping on j or SHIFT, and reacting to each object type
     * it touches.
     */
    public class Dude extends BaseObject{
      /**
       * This field shadows the applet's jumpFlag; Dude's update reads and writes only this one.
       */
      boolean jumpFlag;		// set for the first 250 ms of a jump, while jump() runs

      public Dude(int x, int y, int orientation, int size) {
      	super(x,y, orientation, size);
      	img = loadImage("data/graphics/Dude/Dude2.png");
      	isMovingObject = true;
      	//initialize variables
      	xVel = 0.0F;
      	yVel = 0.0F;
      	xIncrease = 2.0F;
      	yIncrease = 2.0F;
      	maxYVel = 3.0F;
      	maxXVel = 3.0F;
      	objectType = 1;
      }
      // gravity dependent implementation of moving left
      private void moveLeft() {
        switch (grav.getGravDir()) {
              case GravityDude.GRAV_DOWN:
                xVel -= xIncrease;
                 break;
              case GravityDude.GRAV_UP:
                xVel += xIncrease;
                 break;
              case GravityDude.GRAV_LEFT:
               yVel -= yIncrease;
                 break;
              case GravityDude.GRAV_RIGHT:
                yVel += yIncrease;
                 break;
        }
      }
      // gravity dependent implementation of moving right
      private void moveRight() {
        switch(grav.getGravDir()) {
          case GravityDude.GRAV_DOWN:
            xVel += xIncrease;
              break;
          case GravityDude.GRAV_UP:
            xVel -= xIncrease;
              break;
          case GravityDude.GRAV_LEFT:
            yVel += yIncrease;
              break;
          case GravityDude.GRAV_RIGHT:
            yVel -= yIncrease;
              break;
        }
      }
  
      // jump implementation
	  public void jump() {
	    // Nudges 3 pixels away from the gravity side and adds an impulse against gravity: -20 to
	    // yVel under GRAV_DOWN, 10 under the other directions.
	    switch(grav.getGravDir()) {
	      case GravityDude.GRAV_DOWN:
	        y-=3;
	        yVel -= 20;
	          break;
	      case GravityDude.GRAV_UP:
	        y+=3;
	        yVel += 10;
	          break;
	      case GravityDude.GRAV_LEFT:
	        x+=3;
	        xVel += 10;
	          break;
	      case GravityDude.GRAV_RIGHT:
	        x-=3;
	        xVel -= 10;
	          break;
	    }
	  }
	
      /**
       * Same as jump except that under GRAV_DOWN it adds only -10 to yVel and makes no 3-pixel
       * nudge.
       */
      public void run() {
        
        switch(grav.getGravDir()) {
          case GravityDude.GRAV_DOWN:
            yVel -= 10;
              break;
          case GravityDude.GRAV_UP:
            y+=3;
            yVel += 10;
              break;
          case GravityDude.GRAV_LEFT:
            x+=3;
            xVel += 10;
              break;
          case GravityDude.GRAV_RIGHT:
            x-=3;
            xVel -= 10;
              break;
        }
      }
    
      /**
       * Reactions by the other object's type; death replaces the dude's image with a blank one and
       * sets both isDead and playerIsDead.
       */
      public void handleCollision(BaseObject other) {
      	int collisionObjectType = other.getObjectType();
      	collisionFlag = true;
			switch(collisionObjectType) {
			  // Banks this level's points; draw sees aWinnerIsYou after the loop and loads the
			  // next level.
			  case 10: // door - next level!
				aWinnerIsYou = true; 
				totalPoints += points;
				break;
			  case 21: // block
				// update moves before checking collisions, so subtracting the velocity undoes
				// exactly this frame's step before the velocity is reversed.
				x -= xVel;
	  			y -= yVel;
		  		xVel = -xVel;
				yVel = -yVel;
				break;
			  // The spike's own image becomes the dead-dude picture for its orientation, while the
			  // dude's image is blanked.
			  case 31: //spikes
	  			println("Aaaaaah!");
				img = loadImage("data/graphics/Dude/Blank.png");
	  			other.img = loadImage("data/graphics/Dude/DudeDeadS0.png");
				isDead = true;
			    playerIsDead=true;
				break;
			  case 32: //spikes left
	  			println("Aaaaaah!");
	  			img = loadImage("data/graphics/Dude/Blank.png");
	  			other.img = loadImage("data/graphics/Dude/DudeDeadS1.png");
				isDead = true;
			    playerIsDead=true;
				break;
			  case 33: //spikes down
	  			println("Aaaaaah!");
	  			img = loadImage("data/graphics/Dude/Blank.png");
	  			other.img = loadImage("data/graphics/Dude/DudeDeadS2.png");
				isDead = true;
			    playerIsDead=true;
			    break;
			  case 40: //spikes right
	  			println("Aaaaaah!");
	  			img = loadImage("data/graphics/Dude/Blank.png");
	  			other.img = loadImage("data/graphics/Dude/DudeDeadS3.png");
				isDead = true;
			    playerIsDead=true;
				break;
			  // Shares the eaten flag with the balls, so a bull eaten by a ball no longer scores
			  // for the dude.
			  case 41: //bull
			    if (!other.eaten) {
			    	points += 50;
						other.img = loadImage("data/graphics/Dude/Blank.png");
						other.eaten = true;
					} 
						println(points);
						break;
			  case 51: // vacuum
	  			// A vacuum destroyed by a ball is harmless, because the balls set its isDead.
	  			if (!other.isDead) {
		  			println("Aaaaaah!");
	  				img = loadImage("data/graphics/Dude/Blank.png");
		  			isDead = true;
			    	playerIsDead=true;
			  	}
	  			break;
			  case 60: // Ball
			  	// Pushes the ball 3 along x in the dude's direction of travel; with xVel 0 the
			  	// push goes toward negative x.
			  	if (xVel > 0)
			    	other.xVel += 3;
				else
					other.xVel -= 3;
					break;
			  case 66: //Evil Ball/
	  			if (!other.isDead) {
		  			println("Mwa-ha-ha-haaa!");
	  				img = loadImage("data/graphics/Dude/Blank.png");
		  			isDead = true;
			    	playerIsDead=true;
			  	}
	  			break;
			  case 70: //Key
				// Every slot in use is scanned, so all locks in the level open at once.
				if (!this.isDead) {
				  	// Killing every Lock (type 71) lets the Lock case below pass through them.
				  	for (int i=0; i<objectsInGame; i++)
				  	if (world[i].getObjectType()==71) {
					  	world[i].isDead = true;
						}
				}
			    // Marking the key dead hides it, since Key.draw skips dead keys.
			    other.isDead = true;
			    
			    break;
			  case 71: //Lock
			    // Locks opened by a key are passed through; closed ones bounce the dude back like
			    // a block.
			    if (other.isDead) {
			    	break;
				}
			    x -= xVel;
	  			y -= yVel;
		  		xVel = -xVel;
				yVel = -yVel;
				break;
		  }
  	  collisionFlag = false;
      }
    
      /**
       * Order per frame: input to velocity, jump timer, speed cap, gravity, position step, then
       * collisions.
       */
      public void update(double currentTime) {
      	// collisionFlag is lowered at the end of every handleCollision, so this return is only
      	// taken while it is still raised.
      	if (collisionFlag)
      		return;
      	if (leftArrowKeyDown)
			move(0);	// left
		if (rightArrowKeyDown)
			move(1);	// right
		// With no arrow key held, both velocities are zeroed each frame, so movement does not
		// carry over between frames.
		if (!(leftArrowKeyDown || rightArrowKeyDown )) {
		    xVel=0;
			yVel=0;
		}
		// Once a jump has started, jump() runs on every frame until the 250 ms timer clears
		// jumpFlag; a key still held then starts a fresh jump.
		if (jumpKeyDown || jumpFlag) {
	    	if (!jumpFlag) {
				jumpTime = currentTime;
				jumpFlag = true;
				jumpEndPending = true;
				println("flag 1");
	      	}
	      	jump();
		}
		// Example: a jump pressed at 1000 ms calls jump() until 1250 ms, turns gravity UP after
		// that, and at 1500 ms turns it DOWN and clears the jump key.
		if (jumpFlag && jumpTime + 250 < currentTime) {	// if it hasn't been 250 ms, you are considered to still be on ground
			grav.setGravDir(GravityDude.GRAV_UP);
			jumpFlag = false;
			println("flag 2");
		}
		// Runs once, 500 ms after a jump starts, so a turn made with r or l lasts until a jump ends.
		if (jumpEndPending && currentTime > jumpTime + 500) {	// it will now stop accelerating you upwards, and instead gravity will take care of that AUTOMATICALLY!
			grav.setGravDir(GravityDude.GRAV_DOWN);
			jumpKeyDown = false;
			jumpEndPending = false;
		}

		// Capping comes before gravity, so one frame can move up to 3 plus the force. Under
		// GRAV_DOWN with no arrow keys, a jump frame gives yVel -20, capped to -3, plus 3 = 0, so
		// the rise comes from jump's 3-pixel nudge.
		capMaxVel();
    	
	 if (!collisionFlag)
	    updateGravity();

		// Positions are stepped before checkCollision, which lets the block and lock cases undo
		// the step exactly.
		x += xVel;
	    y += yVel;
      	checkCollision();
      }

      /**
       * Adds twice the gravity force, 6 with force 3, along x for left or right whatever the
       * gravity direction; update then caps the result to 3.
       */
      public void move(int direction){
        double force = grav.getGravForce();
        switch(direction){
          case 0: // left
            xVel += -force*2;
            break;
          case 1: // right
            xVel += force*2;
            break;
          case 2: // up, not used
            yVel += -force*2;
            break;
        }
      }
      /**
       * True from the start of a jump until its 500 ms gravity reset has run.
       */
      boolean jumpEndPending = false;

      public void draw() {
        image(img, x, y);
      }
    }

  public static void main(String args[]) {
    // Starts the sketch class GravityDude in Processing's full-screen present mode with the given
    // background and stop-button colors.
    PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "GravityDude" });
  }
}
