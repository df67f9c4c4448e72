/*
 * Tests a Processing sketch by driving it by hand instead of through a sketch window. start builds
 * an 800x800 Java2D canvas, runs setup, forces play state and parks the single active asteroid far
 * off screen. Each test then simulates keys or mouse flags, calls draw a set number of frames, and
 * checks fields, pixels and private ship fields read through reflection.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import processing.core.PGraphicsJava2D;

/** Drives the sketch frame by frame as Processing would; needs a display (xvfb-run). */
public class GameTest {
  s2801465_adriml_assignment01 game = new s2801465_adriml_assignment01();
  s2801465_adriml_assignment01.asteroids rock;

  @Before
  public void start() {
    // setup and draw render into this canvas, so it is attached to the sketch, sized and begun
    // before setup runs.
    PGraphicsJava2D g = new PGraphicsJava2D();
    g.setParent(game);
    g.setPrimary(true);
    g.setSize(800, 800);
    g.beginDraw();
    game.g = g;
    game.width = game.height = 800;
    game.setup();
    game.gamestate = 'p';
    // Leaves only asteroid[0] in play, so rock is the one asteroid that can meet bullets or the
    // ship.
    game.n = 1;
    rock = game.asteroid[0];
    // Parked at y -5000 with huge health so it neither reaches the ship nor dies unless a test
    // moves it.
    place(rock, 100, -5000, 40);
    rock.health = 1e9f;
  }

  /**
   * Also resets health to 10, undoing the large value set in start.
   */
  void place(s2801465_adriml_assignment01.asteroids a, float x, float y, float size) {
    a.x = x;
    a.y = y;
    a.sizeyness = size;
    a.speedx = a.speedy = 0;
    a.health = 10;
  }

  /**
   * Sets key and keyPressed before the callback, matching the state Processing gives it.
   */
  void press(char k) {
    game.key = k;
    game.keyPressed = true;
    game.keyPressed();
  }

  void release(char k) {
    game.key = k;
    game.keyPressed = false;
    game.keyReleased();
  }

  void frames(int count) {
    for (int i = 0; i < count; i++) game.draw();
  }

  /**
   * Ship fields are read through reflection with access forced on; a misspelled name throws
   * NoSuchFieldException.
   */
  Field field(String name) throws Exception {
    Field f = s2801465_adriml_assignment01.ship.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  float ship(String name) throws Exception {
    return field(name).getFloat(game.player);
  }

  void ship(String name, float value) throws Exception {
    field(name).setFloat(game.player, value);
  }

  @Test
  public void anyKeyLeavesTheOpeningScreen() {
    game.gamestate = 'o';
    frames(2);
    assertEquals('o', game.gamestate);
    press('x');
    frames(1);
    assertEquals('p', game.gamestate);
  }

  @Test
  public void turningAndThrustFollowTheHeading() throws Exception {
    press('d');
    assertEquals(ship("rs"), ship("rspeed"), 0);
    press('a');
    assertEquals(-ship("rs"), ship("rspeed"), 0);
    release('a');
    assertEquals(0, ship("rspeed"), 0);
    for (float rot : new float[] {0.4f, 2.0f, 3.5f, 5.0f}) {
      ship("rot", rot);
      // A fresh bullet's velocity gives the heading scaled by S, so thrust divided by 0.1 must
      // equal that unit vector, with opposite sign for 's'.
      s2801465_adriml_assignment01.bullets bullet = game.new bullets();
      bullet.spawnbullet();
      for (char k : new char[] {'w', 's'}) {
        float sign = k == 'w' ? 1 : -1;
        press(k);
        frames(1);
        assertEquals(sign * bullet.speedx / bullet.S, ship("xacc") / 0.1f, 1e-4);
        assertEquals(sign * bullet.speedy / bullet.S, ship("yacc") / 0.1f, 1e-4);
        release(k);
        // Releasing the key zeroes both acceleration components.
        assertEquals(0, ship("xacc") * ship("xacc") + ship("yacc") * ship("yacc"), 0);
      }
    }
    // The world moves against the ship: velocity (4,-2) takes the rock from (300,200) to
    // (296,202), shifts the background the same way, and leaves the ship at centre (400,400).
    place(rock, 300, 200, 40);
    ship("xspeed", 4);
    ship("yspeed", -2);
    float backx = game.back.x, backy = game.back.y;
    frames(1);
    assertEquals(296, rock.x, 1e-3);
    assertEquals(202, rock.y, 1e-3);
    assertEquals(backx - 4, game.back.x, 1e-3);
    assertEquals(backy + 2, game.back.y, 1e-3);
    assertEquals(400, ship("x"), 0);
    assertEquals(400, ship("y"), 0);
  }

  @Test
  public void spaceFiresBulletsThatFlyAlongTheHeadingAtOnce() throws Exception {
    press(' ');
    // Holding space over 2*(firedelay+1) frames gives two bullets, stored from index 1. The first
    // has moved up 3 px on each of firedelay+2 frames. The second, fired on the last frame, has
    // already moved once, to y 397.
    frames(2 * (game.firedelay + 1));
    assertEquals(2, game.nb);
    assertEquals(400 - 3 * (game.firedelay + 2), game.B[1].y, 1e-3);
    assertEquals(397, game.B[2].y, 1e-3);
    assertEquals(400, game.B[2].x, 1e-3);

    // 6.27 is just under 2π, so one frame turning right carries the heading past it, and the new
    // bullet flies up and slightly right.
    ship("rot", 6.27f);
    press('d');
    frames(1);
    press(' ');
    // A full bullettime makes the next frame fire at once.
    game.bullettime = game.firedelay;
    frames(1);
    assertEquals(3, game.nb);
    assertTrue(game.B[3].speedx > 0 && game.B[3].speedy < -2.9f);
    release(' ');
    frames(game.firedelay + 2);
    assertEquals(3, game.nb);
  }

  @Test
  public void bulletsShrinkRecolourPushAndKillAsteroids() {
    press(' ');
    game.bullettime = game.firedelay;
    frames(1);
    game.key = 'x';
    s2801465_adriml_assignment01.bullets bullet = game.B[1];
    place(rock, 200, 300, 40);
    bullet.x = 200;
    bullet.y = 300;
    rock.r = 100;
    // A hit averages the rock's colour with the bullet's, shrinks size 40 to 38 and pushes it by
    // bullet speed / 38 * 10.
    float r = (100 + bullet.r) / 2;
    frames(1);
    assertEquals(38, rock.sizeyness, 0);
    assertEquals(r, rock.r, 1e-3);
    assertEquals(bullet.speedy / 38 * 10, rock.speedy, 1e-4);
    assertEquals(0, game.score);

    // At size 24 the rock is killed: score +1 and 10 experience. One frame later it respawns off
    // screen with size in [25,50) and a new colour.
    rock.sizeyness = 24;
    bullet.y = 500;
    float exp = game.player.curexp;
    frames(1);
    assertEquals(1, game.score);
    assertEquals(exp + 10, game.player.curexp, 0);
    frames(1);
    assertTrue(rock.x < 0 || rock.x > 800);
    assertTrue(rock.y < 0 || rock.y > 800);
    assertTrue(rock.sizeyness >= 25 && rock.sizeyness < 50);
    assertNotEquals(r, rock.r);
  }

  @Test
  public void anAsteroidOnTheShipCostsHealthUntilGameOver() throws Exception {
    // Overlapping the ship for one frame costs 8 health (500 to 492) and gives the ship the rock's
    // x speed.
    place(rock, 410, 400, 40);
    rock.speedx = 1;
    frames(1);
    assertEquals(492, game.player.health, 1e-3);
    assertEquals(1, ship("xspeed"), 0);
    game.player.health = 5;
    frames(2);
    assertEquals('f', game.gamestate);
  }

  @Test
  public void overheatingPastSpeed50CostsHealth() throws Exception {
    // Speed 50 costs nothing; 60 costs 1 health a frame.
    ship("xspeed", 50);
    frames(1);
    assertEquals(500, game.player.health, 0);
    ship("xspeed", 60);
    frames(1);
    assertEquals(499, game.player.health, 1e-3);
  }

  @Test
  public void experienceFillsTheBarAndLevelsUp() {
    place(rock, 200, 300, 24);
    // 190 plus the 10 from the kill levels up to 2, lowers firedelay to 9, raises maxsize to 60
    // and empties the bar.
    game.player.curexp = 190;
    frames(1);
    assertEquals(2, game.LEVEL);
    assertEquals(9, game.firedelay);
    assertEquals(60, game.maxsize);
    assertEquals(0, game.player.curexp, 0);
    frames(1);
    assertEquals(0xFF000055, game.get(150, 25));
    // 110 experience fills the bar past x 100 but not to x 130.
    game.player.curexp = 100;
    place(rock, 200, 300, 24);
    frames(1);
    assertEquals(0xFF0000FF, game.get(100, 25));
    assertEquals(0xFF000055, game.get(130, 25));
  }

  @Test
  public void aClickOnTheGameOverScreenRestarts() {
    game.score = 7;
    game.LEVEL = 3;
    game.player.health = -1;
    frames(2);
    assertEquals('f', game.gamestate);
    int back = game.gameover.get(0, 0);
    boolean scoreShown = false;
    // The score is drawn near y 590, so some pixel there differs from the game-over image's
    // background.
    for (int x = 380; x < 420; x++) scoreShown |= game.get(x, 590) != back;
    assertTrue(scoreShown);
    // A click restarts play with score, level, health and five live asteroids reset.
    game.mousePressed = true;
    frames(1);
    game.mousePressed = false;
    assertEquals('p', game.gamestate);
    assertEquals(0, game.score);
    assertEquals(1, game.LEVEL);
    assertEquals(500, game.player.health, 0);
    assertEquals(5, game.n);
    for (int i = 0; i < 5; i++) assertFalse(game.asteroid[i].destroyed);
    frames(1);
    assertEquals('p', game.gamestate);
  }

  @Test
  public void theBackgroundCoversTheScreenWhileFlyingRight() throws Exception {
    // Flying right at 30 a frame until the background passes x -400, then painting the right edge
    // green: the next frame must cover it with space.
    ship("xspeed", 30);
    while (game.back.x >= -400) frames(1);
    game.set(799, 400, 0xFF00FF00);
    frames(1);
    assertEquals(game.space.get(0, 0), game.get(799, 400));
  }
}
