/*
 * Builds the ordered list of animation layers for one weather panel and keeps their frames
 * advancing. procureAnim_Contents creates the layers, starts a frame timer, fetches an optional
 * remote slideshow, and then picks layers from the flags in a WeatherDrawingState before
 * installing them as the draw list. While shouldUpdate is true, the timer calls updateIndex on
 * each entry of that list every frame. getDrawList hands the same list to the painter.
 */
package animator.weatheranimator;

import animator.ContentsAnim;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;

import javafx.animation.AnimationTimer;
import javafx.scene.image.Image;

public class AnimationHandler {
    
    /**
     * These are assigned only in initAnimations, so they stay null until it runs. allRain and
     * allSnow hold four layers each, indexed by intensity.
     */
    private ContentsAnim tree, details, cloud0, cloud1, cloud2, cloud3, cloud4, error, connectionError,
    		night, fog, lightning, wind, rain1, rain2,rain3, rain4, allRain[],  ground_snow, snow1, snow2, snow3, snow4, allSnow[]; 
     
    private ArrayList<ContentsAnim> drawListInternal=new ArrayList<ContentsAnim>();
    
    /**
     * The timer reads this on every frame; when it is false the timer keeps running but no layer
     * advances, so the picture freezes.
     */
    private boolean shouldUpdate=true;
    
    public void setshouldUpdate(boolean _shouldUpdate)
    {
    	this.shouldUpdate=_shouldUpdate;
    }
    
   AnimationHandler(){
	   
    }
    
    
    
    
    /**
     * Base address of the slide server: system property weather.assets, else environment
     * variable WEATHER_ASSETS, else the public server.
     */
    private static String assetsBase() {
        // Both lookups run on every call, so a property set after startup changes the address used
        // by later requests.
        return System.getProperty("weather.assets", System.getenv().getOrDefault("WEATHER_ASSETS", "https://weather-assets.example"));
    }

    public void initAnimations() {

    	   //hardcoded info about animations here
    	    tree=new ContentsAnim("tree",10,0,120000000);
    	    details=new ContentsAnim("details",10,0,120000000);
    	    cloud0=new ContentsAnim("clouds_0_", 1,0,180000000);
    	    cloud1=new ContentsAnim("clouds_1_", 11,0,120000000);
    	    cloud2=new ContentsAnim("clouds_2_", 11,0,120000000);
    	    cloud3=new ContentsAnim("clouds_3_", 11,0,120000000);
    	    cloud4=new ContentsAnim("clouds_4_", 11,0,120000000);
    	    night = new ContentsAnim("night", 1, 0, 0);
    	    ground_snow=new ContentsAnim("ground_snow", 1, 0, 0);
    	    rain1 = new ContentsAnim("rain", 10, 0, 20000000);
    	    lightning=new ContentsAnim("lightning",11,0,120000000);
    	    wind=new ContentsAnim("wind",8,0,120000000);    	    
    	    fog = new ContentsAnim("fog", 1, 0, 20000000);
    	    snow1 = new ContentsAnim("snow", 10, 0, 120000000);;

    		// The extra snow and rain layers are derived from their base layer with copy, giving
    		// four layers of each kind.
    		snow2 = snow1.copy(2);
    		snow3 = snow1.copy(5);
    		snow4 = snow1.copy(8);
    	rain2 = rain1.copy(1);
    	rain3 = rain1.copy(2);
    	rain4 = rain1.copy(3);
    	
    	allSnow = new ContentsAnim[] {
    	    		
    	    		snow1, snow2, snow3, snow4
    	    };
    	
    	
    	allRain = new ContentsAnim[] {
    		
    		rain1, rain2, rain3, rain4
    };
    
    	    error=new ContentsAnim("ground_error",1,0,0);
    	    connectionError=new ContentsAnim("connecterror",1,0,0);
    	   
    	    
    	}
    
    public void setShouldUpdate(boolean _shouldUpdate) {
	this.shouldUpdate = _shouldUpdate;
    }
    
    public void startAnimation() {
	new AnimationTimer() {
	    
	    @Override
	public void handle(long now) {
		if(shouldUpdate) {
		for(ContentsAnim animationContent:drawListInternal) {
		    
			animationContent.updateIndex(now);
		}
	    }
	}
	    
	}.start();
	
    }
    
    public ArrayList<ContentsAnim> getDrawList(){
    	return drawListInternal;
    }
    
    /**
     * Builds one Image per slide from base/images/blurb1.png up to blurbN.png. For length 3 it
     * requests blurb1, blurb2 and blurb3; for 0 it returns an empty array.
     */
    public Image[] procureRemoteImages(int length) throws MalformedURLException, IOException {
        if (length < 0) {
            throw new IOException("Invalid slide count: " + length);
        }
        Image[] images = new Image[length];
        for (int i = 0; i < length; ++i) {
            String s = assetsBase() + "/images/blurb" + (i + 1) + ".png";
            URI uri = URI.create(s);

            images[i] = new Image(uri.toString());
        }
        return images;
    }

    // reads the number of remote animation slides
    public int getRemoteAnimationSlidesLen() throws IOException, InterruptedException {
         URI numUri = URI.create(assetsBase() + "/images/len.txt");
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest.newBuilder(numUri).build();
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        int length;
        try {
            // The body is trimmed first, so a trailing newline in len.txt still parses. A
            // non-number or a negative count becomes an IOException, which the caller turns into
            // the error layer.
            length = Integer.parseInt(response.body().trim());
        } catch (NumberFormatException e) {
            throw new IOException("Invalid slide count", e);
        }
        if (length < 0) {
            throw new IOException("Invalid slide count: " + length);
        }
        return length;
    }



    /**
     * Each call rebuilds every layer and starts another timer before it chooses layers.
     */
    public void procureAnim_Contents(WeatherDrawingState weatherState) {

    	initAnimations();
    	this.startAnimation();
    	
    	boolean err=false;
    	boolean conErr=false;
        ContentsAnim remoteAnim = null;
        ArrayList<ContentsAnim> drawList=new ArrayList<ContentsAnim>();
        err = weatherState.error;
		conErr = weatherState.connectError;
       
       
        // Any IO failure or interruption leaves remoteAnim null, so no slideshow layer is added.
        try {
			int num = getRemoteAnimationSlidesLen();
			Image[] rem_im = procureRemoteImages(num);
    		remoteAnim = new ContentsAnim(rem_im, num, 0, 240000000);
			

		} catch (IOException e) {
			e.printStackTrace();
			err=true;
		} catch (InterruptedException e) {
			e.printStackTrace();
			err = true;
		}
	    
    	
    	
    	int drawRain = weatherState.drawRain;
        int drawSnow = weatherState.drawSnow;
        int drawWind = weatherState.drawWind;
        int drawClouds = weatherState.drawClouds;
        int drawLightning = weatherState.drawLightning;
		int drawFog = weatherState.drawFog;
		int drawSnowOnTheGround = weatherState.drawSnowOnTheGround;
		int drawNight = weatherState.drawNight;

		
    	
    	//draw everything in a specific order
    	

    	switch(drawClouds) {
		// The cloud level picks one of five cloud layers; a value outside 0 to 4 adds none.
		case(0):
			drawList.add(cloud0);
			break;
		case(1):
			drawList.add(cloud1);
			break;
		case(2):
			drawList.add(cloud2);
			break;
		case(3):
			drawList.add(cloud3);
			break;
		case(4):
			drawList.add(cloud4);
			break;
		default:
			break;
		}
		
        // Lightning, wind and ground snow treat a negative value as off, so zero still adds the
        // layer. Fog needs a positive value, and night needs exactly 1.
        if(drawLightning>=0){
		 drawList.add(lightning);
        }
     	 
     	// List order is paint order, so later layers such as fog cover earlier ones.
     	drawList.add(tree);
     	drawList.add(details);
    	
    	if(err) {
    	 drawList.add(error);
        }
     	
     	if(conErr) {
    	 drawList.add(connectionError);
        }
        
        
        if(drawSnow>=0) {
        	// The snow level is the number of snow layers, capped at four. For example, drawSnow 2
        	// adds snow1 and snow2.
        	for (int i = 0; i < Math.min(drawSnow, allSnow.length); i++) {
				drawList.add(allSnow[i]);
			}
        }
        
        if(drawRain >= 0) {
        	for (int i = 0; i < drawRain; i++) {
				drawList.add(allRain[i]);
			}
        }
        
     	if(drawWind >=0) {
    	 drawList.add(wind);
        }
     	
     	
    	if(drawSnowOnTheGround>=0) {
    	 drawList.add(ground_snow);
        }
    	if(drawNight==1) {
    	 drawList.add(night);
        }
    	
    	if(remoteAnim != null) {
    		drawList.add(remoteAnim);
    	}

		
		
    	if(drawFog>0) {
      	 drawList.add(fog);
         }
        
     
        // The list is built locally and swapped in by one assignment, so the list the timer
        // iterates is replaced, not appended to.
        this.drawListInternal=new ArrayList<ContentsAnim>(drawList);
     
     
    }

   
}//end class
