/*
 * An asteroid-shooting game built as a Processing sketch. draw() picks the opening screen, play()
 * or the game-over screen from gamestate, and the key handlers set the ship's turn rate and
 * movement mode. Each play() frame scrolls a tiled background, moves and draws every live
 * asteroid, respawns spent ones and adds one every spawntime frames. It also fires bullets into
 * the array B while space is held, then updates the ship and the health and experience bars. The
 * ship stays at the screen centre, and its speed is subtracted from asteroids and the background,
 * so the world moves around it.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class s2801465_adriml_assignment01 extends PApplet {



/**
 * Number of asteroid slots in use; play walks asteroid[0..n-1] and adds one each time counter
 * reaches spawntime.
 */
int n=5;
/**
 * Only spawntime gets 600 here; score, LEVEL, bullettime and firedelay start at 0 until setup
 * assigns them.
 */
int score, LEVEL, bullettime, firedelay, spawntime = 600;
// game state: 'o' opening screen, 'p' playing, 'f' game over
char gamestate='o';
/**
 * NB is the slot the next bullet goes into and nb the highest slot drawn. When NB would reach
 * maxB-1 it wraps to 1, and nb stays at maxB-1 so every filled slot keeps drawing while old
 * bullets are overwritten.
 */
int NB=0;
PImage openscreen, failscreen;
int nb;
int maxB=200;
/**
 * Rises by one each play frame and wraps past 255 to 0; it caps each random bullet colour channel,
 * so shots fired just after a wrap come out dark.
 */
int bc;
boolean maxedout;
int counter;
int maxsize=50;
/**
 * Computed once from the starting maxsize, so it stays 25 while level-ups raise maxsize.
 */
int minsize=maxsize/2;
int maxn=10000;

PImage spaceship,space,gameover;

asteroids [] asteroid = new asteroids[maxn];
bullets[] B = new bullets[maxB];
spaceback back = new spaceback();
ship player = new ship();

bar healthb = new bar();
bar expb = new bar();

PFont font;

/**
 * Also called by fail() to restart: it resets level, score, ship motion, bars and n, and re-rolls
 * the first five asteroids.
 */
public void setup(){
    LEVEL=1;
    println("Jordan Reyes s1234567");
  textAlign(CENTER);
  player.xacc = 0;
  player.yacc=0;
  player.rs=0.05f;
  player.xspeed=0;
  player.yspeed=0;
  

  score = 0; 

  font = loadFont("DecrepitBRK-48.vlw");
  textFont(font,48);
  
  firedelay = 10;
  
  spaceship = loadImage("ship.png");
  space = loadImage("space.png");
  openscreen = loadImage("opening.png");
  gameover = loadImage("gameover.png");
  
  // The image size lets play tile copies of the background around back.x/back.y.
  back.w=space.width;
  back.h=space.height;
  
 
  image(space, back.x,back.y);
 


  size(800,800);
  n=5;
  player.start();
  
  healthb.x=5;
  healthb.y=5;
  // This must follow player.start(), which sets maxhealth to 500. The bars use these values
  // directly as pixel widths, so the health bar is 500 px and the experience bar 200 px.
  healthb.maxi=player.maxhealth;
  healthb.current=player.health;
  
  expb.x=5;
  expb.y=20;
  expb.maxi=player.maxexp;
  expb.current=player.curexp;
  
  healthb.back=0xFF550000;
  healthb.front=0xFFFF0000;
  
  expb.back=0xFF000055;
  expb.front=0xFF0000FF;
  
  
  
  
  
 // Each slot is marked destroyed before setas so that setas takes its respawn branch and gives it
 // colour, an off-screen position and a size.
 for(int i=0;i<n; i++){
    asteroid[i]=new asteroids();
    asteroid[i].destroyed=true;
    asteroid[i].health=10;
    asteroid[i].setas();
  }
 
}


public void draw (){
 
  switch (gamestate){
    case 'p': play(); break;
    case 'f': fail(); break;
    case 'o': opening(); break;
    

  }
     
}
public void opening(){
  background(openscreen);
  // keyPressed here is Processing's flag, true while any key is held.
  if(keyPressed){
    gamestate='p';
  }
}
public void fail(){
  background(gameover);
  fill(255);
  
  text(score,width/2,3*height/4);
  if(mousePressed){
    setup();
    gamestate='p';
  }
}

/**
 * Space only sets movement to 's', which update ignores; shooting is polled in play.
 */
public void keyPressed(){
  if (key=='d'||key=='D'){
    player.rspeed=player.rs;
  }
  if (key=='a'||key=='A'){
    player.rspeed=-player.rs;
  }
  
  if(key=='w'||key=='W'){
    player.movement='f';
  }
  if(key=='s'||key=='S'){
    player.movement='b';
  }
 if(key==' '){
   player.movement='s';
 }
}

/**
 * Acceleration is zeroed on release, but speed is kept, since nothing damps it.
 */
public void keyReleased(){
  if (key=='d'||key=='D'){
    player.rspeed=0;
  }
  if (key=='a'||key=='A'){
    player.rspeed=0;
  }
  if(key=='w'||key=='W'){
    player.movement='n';
    player.yacc=0;
    player.xacc=0;
    
  }
  if(key=='s'||key=='S'){
  player.movement='n';
  player.yacc=0;
  player.xacc=0;
  }
}

class asteroids{

  float r,g,b;
  float xside,yside;
  float x,y;
  float sizeyness;
  float health;
  boolean destroyed;
  float speedy,speedx;
  float SPEED = 5;
  
  public void drawas(){
    // Below 25 px the asteroid is scored: negative health makes play respawn it next frame, and it
    // gives 1 score and 10 experience. Each bullet hit removes 2 px, so a 30 px asteroid breaks on
    // its fourth hit, at 22.
    if(this.sizeyness<25){
      this.health-=100;
      this.destroyed=true;
      score++;
      player.curexp+=10;
      expb.current=player.curexp;
    }
    this.x+=this.speedx-player.xspeed;
    this.y+=this.speedy-player.yspeed;
    
    // Contact costs sizeyness/5 health per frame of overlap, e.g. 8 for a 40 px asteroid, and
    // pushes the ship with the asteroid's velocity.
    if(dist(player.x,player.y,this.x,this.y)<=this.sizeyness){
  
        player.health-=(this.sizeyness)/5;
     
   
    healthb.current=player.health;
    player.xspeed+=this.speedx;
        player.yspeed+=this.speedy;
            
           
     }
    // Only bullets inside the centre circle count, because those outside have stopped. A hit
    // pushes by bullet speed times 10/size: a speed-3 shot on an asteroid shrunk to 28 adds about
    // 1.07 px per frame.
    for(int i=1;i<=nb;i++){
      if (dist(B[i].x,B[i].y,width/2,height/2)<width/2){
      if(dist(B[i].x,B[i].y,this.x,this.y)<=this.sizeyness/2){
        this.sizeyness-=2;
        player.curexp+=1;
        this.r=(this.r+B[i].r)/2;
        this.g=(this.g+B[i].g)/2;
        this.b=(this.b+B[i].b)/2;
        this.speedx+=B[i].speedx/this.sizeyness*10;
        this.speedy+=B[i].speedy/this.sizeyness*10;
        expb.current=player.curexp;
      }
      }
    }
    fill(this.r,this.g,this.b);
    stroke(100+this.r,100+this.g,100+this.b);
    ellipse(this.x,this.y,this.sizeyness,this.sizeyness);
    // With health 10, one frame beyond one screen width from the ship is enough for play to
    // respawn it. Spawn points can land that far out, so such asteroids are rerolled at once.
    if(dist(player.x,player.y,this.x,this.y)>width){
    this.health-=10;
  }
  }
  
  /**
   * The sign of xside picks the left or right band one screen outside the view, with speed toward
   * the screen. For example, xside -0.3 gives x in [-800,0) and speedx in [0,5); yside works the
   * same way vertically.
   */
  public void setas(){
  if(this.destroyed==false){
      ellipse(this.x,this.y,this.sizeyness,this.sizeyness);
    }
  else
  {
      this.r=random(255);
      this.g=random(255);
      this.b=random(255);
      this.xside=random(-1,1);
      if(this.xside<0){
        this.x=random(-width,0);
        this.speedx=random(SPEED);
      }
      else{
        this.x=random(width,width*2);
        this.speedx=random(-SPEED,0);
      }
      
      this.yside=random(-1,1);
      if(this.yside<0){
        this.y=random(-height,0);
        this.speedy=random(SPEED);
      }
      else{
        this.y=random(height,height*2);
        this.speedy=random(-SPEED,0);
      }
      this.sizeyness=random(minsize,maxsize);
      this.destroyed=false;
    }
  }
}
 /**
  * Draws a 10 px high strip of width maxi and overlays one of width current.
  */
 class bar{
   private float x;
   private float y;
   private float maxi;
   private float current;
   int front;
   int back;
   
   public void drawbar(){
     rectMode(CORNER);
     stroke(255,255,255);
     fill(this.back);
     rect(this.x,this.y,this.maxi,10);
     fill(this.front);
     rect(this.x,this.y,this.current,10);
   }
  
 } 

 class ship{
  private float x;
  private float y;
 public float ms;
  private float xspeed;
  private float xacc;
  private float yspeed;
  private float yacc;
  private float rspeed;
   public float varspeed;
  float health, maxhealth;
  float curexp,maxexp;
  private float rot;
  float overheat = 50;
  /**
   * OR holds how far speed exceeds overheat; it serves as both the red overlay alpha and the
   * damage.
   */
  float OR, xphrase,xsinx,yphrase,ysinx;
 private float rs;
char movement;
  int c;
 
  /**
   * The player. references act on this same object, because start is only called on player.
   */
  public void start(){
    this.x=width/2;
    this.y=height/2;
    this.ms=2;
   player.health=500;
   player.maxhealth=500;
    player.curexp=0;
    player.maxexp=200;
    this.varspeed=0.1f;
  }
  public void update(){
    
     this.rot+=this.rspeed;
    // This keeps rot in 0..TWO_PI so that one of the quadrant branches below and in spawnbullet
    // matches. The wrap happens after this frame's rspeed is added.
    if(this.rot>TWO_PI){
      this.rot-=TWO_PI;
    }
    else if(this.rot<0){
      this.rot+=TWO_PI;
    }
    // Each quadrant branch works out, for forward thrust, to xacc=sin(rot)*varspeed and
    // yacc=-cos(rot)*varspeed; backward thrust is the negation. At rot 0, forward gives
    // yacc=-varspeed, which is up on screen.
    switch(this.movement){
      case 'n': break; 
    case 's': break;
    
    case 'f': 
        if (player.rot>=0 && player.rot<PI/2){
        player.yacc=-cos((player.rot)%(PI/2))*player.varspeed;
        player.xacc=sin((player.rot)%(PI/2))*player.varspeed;
        }
        else if(player.rot>=PI/2&&player.rot<PI){
        player.yacc=sin((player.rot)%(PI/2))*player.varspeed;
        player.xacc=cos((player.rot)%(PI/2))*player.varspeed;
        }
        else if(player.rot>=PI&&player.rot<3*PI/2){
        player.yacc=cos((player.rot)%(PI/2))*player.varspeed;
        player.xacc=-sin((player.rot)%(PI/2))*player.varspeed;
        }
        else if(player.rot>=3*PI/2&&player.rot<TWO_PI){
          player.yacc=-sin((player.rot)%(PI/2))*player.varspeed;
        player.xacc=-cos((player.rot)%(PI/2))*player.varspeed;
        }
        break;
    case 'b':
         if (player.rot>=0 && player.rot<PI/2){
        player.yacc=cos((player.rot)%(PI/2))*player.varspeed;
        player.xacc=-sin((player.rot)%(PI/2))*player.varspeed;
        }
        else if(player.rot>=PI/2&&player.rot<PI){
        player.yacc=-sin((player.rot)%(PI/2))*player.varspeed;
        player.xacc=-cos((player.rot)%(PI/2))*player.varspeed;
        }
        else if(player.rot>=PI&&player.rot<3*PI/2){
        player.yacc=-cos((player.rot)%(PI/2))*player.varspeed;
        player.xacc=sin((player.rot)%(PI/2))*player.varspeed;
        }
        else if(player.rot>=3*PI/2&&player.rot<TWO_PI){
          player.yacc=sin((player.rot)%(PI/2))*player.varspeed;
        player.xacc=cos((player.rot)%(PI/2))*player.varspeed;
        }
    break;
      
}
    this.xspeed+=this.xacc;
    this.yspeed+=this.yacc;
    
    // Squared lengths avoid a sqrt in the usual case. At speed 60, OR is 10, so the red overlay
    // has alpha 10 and the ship loses 1 health per frame.
    if (this.xspeed*this.xspeed+this.yspeed*this.yspeed>this.overheat*this.overheat){
      fill(255);
      text("OVERHEATING,\n SLOW DOWN!",width/2,200);
      OR=sqrt(this.xspeed*this.xspeed+this.yspeed*this.yspeed)-this.overheat;
      fill(255,0,0,OR);
      rect(0,0,width,height);
      player.health-=OR/10;
      }
    else{
      OR=0;
    }
   
   
    
      back.x-=(x-width/2)/20;
      back.y-=(y-height/2)/20;
      
      // The background scrolls against the ship's speed, the same shift applied to asteroids.
      back.x-=player.xspeed;
      back.y-=player.yspeed;
      
    
    pushMatrix();
    translate(this.x,this.y);
    rotate(this.rot);
    // play sets CORNER again before drawing the background, so this CENTER setting only affects
    // the sprite.
    imageMode(CENTER);
    image(spaceship, 0,0);
    popMatrix();
  }
}
  class spaceback{
  float x,y,xv,yv,w,h;
  }  
  
  class bullets{
    
    float x,y,speedx,speedy;
    float S=3;
    float s=7;
    float r,g,b;
    /**
     * The quadrant branches reduce to speedx=sin(rot)*S and speedy=-cos(rot)*S, matching forward
     * thrust. At rot PI/2 this gives speedx 3 and speedy 0, straight right.
     */
    public void spawnbullet(){
      this.x=player.x;
      this.y=player.y;
      this.r=random(bc);
      this.b=random(bc);
      this.g=random(bc);
      
            
              if(player.rot>=0&&player.rot<PI/2){
              this.speedy=-cos(player.rot)*S;
              this.speedx=sin(player.rot)*S;
              }
              else if(player.rot>=PI/2&&player.rot<PI){
              this.speedy=sin(player.rot-PI/2)*S;
              this.speedx=cos(player.rot-PI/2)*S;
              }
              else if(player.rot>=PI&&player.rot<3*PI/2){
              this.speedy=cos(player.rot-PI)*S;
              this.speedx=-sin(player.rot-PI)*S;
              }
              else if(player.rot>=3*PI/2&&player.rot<TWO_PI){
                this.speedy=-sin(player.rot-3*PI/2)*S;
              this.speedx=-cos(player.rot-3*PI/2)*S;
              }
           
    }
    
    public void drawbullet(){
      // Once a bullet leaves the circle of radius width/2 around the centre, it neither moves nor
      // draws again.
      if (dist(this.x,this.y,width/2,height/2)<width/2){
      stroke(100+this.r,100+this.g,100+this.b);
      fill(this.r,this.g,this.b);
      ellipse (this.x,this.y,s,s);
      this.x+=this.speedx;
      this.y+=this.speedy;
      }
    }
   
     
  }
  
  public void play(){
    // The state switch only takes effect on the next draw, so this frame still plays out.
    if (player.health<=0){
      gamestate='f';
      
    }
  if (player.health<player.maxhealth){
    player.health+=0.01f;
    healthb.current=player.health;
    }
    
  bc++;
  if(bc>255){
    bc=0;
  }
 
  // A 3x3 grid of tiles covers the view. Each offset is reset to 0 once it passes one tile size,
  // so the grid never scrolls off.
  imageMode(CORNER);
  image(space, back.x,back.y);
  image(space, back.x+back.w,back.y);
  image(space, back.x-back.w,back.y);
  image(space, back.x,back.y+back.h);
  image(space, back.x,back.y-back.h);
  image(space, back.x+back.w,back.y+back.h);
  image(space, back.x+back.w,back.y-back.h);
  image(space, back.x-back.w,back.y+back.h);
  image(space, back.x-back.w,back.y-back.h);
  if (back.x>back.w){
    back.x=0;
        
      }
      if (back.x<-back.w){
        back.x=0;
        
      }
      
      if (back.y>back.h){
        back.y=0;
        
      }
      if (back.y<-back.h){
        back.y=0;
        
      }
    for(int i=0;i<n; i++){
    
    if(asteroid[i].health>0){
      asteroid[i].drawas();
      
    }
    else {
      
    asteroid[i].destroyed=true;
    asteroid[i].health=10;
    asteroid[i].setas();
  }
  }
 
  // Every spawntime frames one more slot is opened and filled through the respawn branch of setas.
  counter++;
  if(counter==spawntime){
    counter=0;
    n++;
    asteroid[n-1]=new asteroids();
  if(asteroid[n-1].health>0){
      
    }
    else {
      
    asteroid[n-1].destroyed=true;
    asteroid[n-1].health=10;
    asteroid[n-1].setas();
  } 
  }
  
   bullettime++;
  if (keyPressed==true&&key==' '){
    // Shots need bullettime above firedelay: with 10 that is one per 11 frames. Each level lowers
    // firedelay down to 0, where every frame fires.
    if (keyPressed==true&&key==' '&&bullettime>firedelay){
    bullettime=0;
    // With maxB 200, NB climbs to 199. The next shot sets NB to 1, maxedout to true and nb to 199.
    if(NB<maxB-1) {
      NB++;
      if(maxedout==false){
        nb=NB;
      }
  
    } else {
    maxedout=true;
    NB=1;
    nb=maxB-1;
  } 
    B[NB]=new bullets();
    B[NB].spawnbullet();
  }
}
// This starts at 1 because B[0] is never assigned. It runs up to nb, so the newest slot is drawn
// from the frame it is fired in.
for(int i=1;i<=nb;i++){
  B[i].drawbullet();
}
   
   // The ship is updated after the asteroids and bullets, so it is drawn over them.
   player.update();
   healthb.drawbar();
    expb.drawbar();
    // Experience reaching the bar maximum (200) levels up. It is reset to 0 and makes new
    // asteroids up to 10 px larger, firing faster and the ship quicker to turn and accelerate.
    if (player.curexp>=expb.maxi){
      player.curexp=0;
      expb.current=player.curexp;
      expb.drawbar();
      maxsize+=10;
      if (firedelay>0){
      firedelay--;
      }
      LEVEL++;
      player.ms+=0.1f;
      player.rs+=0.01f;
      player.varspeed+=0.1f;
    }
    fill(255);
    text("LEVEL "+LEVEL,width/16*13,50);
}
  /**
   * Launches the sketch class through Processing's runner with a light grey window background.
   */
  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "--bgcolor=#F0F0F0", "s2801465_adriml_assignment01" };
    PApplet.main(appletArgs);
  }
}
