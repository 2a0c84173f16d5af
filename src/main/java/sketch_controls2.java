/*
 * Draws a small control panel of rounded buttons and turns mouse presses into single-character
 * commands written to a serial port. setup opens the port and paints the fixed buttons. draw runs
 * once per frame: it repaints the arrow pad and labels, then tests the mouse position against each
 * button's box. Choosing one of the four group buttons loads shared fields with that group's
 * letters, and only after a group has been chosen do the arrow, ON/OFF and AUTO/OFF buttons write
 * anything. Flags kept in fields between frames decide which buttons respond, so a held press is
 * sent once or every frame depending on the button.
 */
import processing.core.PApplet;
import processing.serial.Serial;
import processing.video.Capture;

public class sketch_controls2 extends PApplet {
    Capture cam;  // the camera

    int val;

    Serial myPort;

    /**
     * Holds "0" or "1". The ON button acts only at "0" and the OFF button only at "1", so the two
     * alternate and each writes its byte once per switch even while the mouse stays down.
     */
    String locked = "0";

    /**
     * Set to 1 by any group button and never cleared. Until then draw tests none of the command
     * buttons, so nothing is written to the port.
     */
    int hasSelection = 0;

    /**
     * Letters the four arrow buttons write. They are empty until a group is chosen and are then
     * replaced as a set, e.g. group 2 gives E, F, G, H.
     */
    String channelA = "";
    String channelB = "";
    String channelC = "";
    String channelD = "";

    /**
     * Per-group letters sent by the AUTO and OFF buttons; empty until a group is chosen.
     */
    String autoCmd = "";

    String offCmd = "";

    /**
     * Every group sets these to the same letters, so AUTO ALL and OFF ALL send the same thing
     * whichever group is selected.
     */
    String autoAllCmd = "";

    String offAllCmd = "";

    /**
     * 1 after AUTO or AUTO ALL and 0 after OFF or OFF ALL. While it is 1, the AUTO and AUTO ALL
     * buttons are ignored.
     */
    int autoActive = 0;

    int selectedGroup = 0;

    /**
     * 1 only between AUTO ALL and OFF ALL. While it is 1, AUTO and OFF are ignored and OFF ALL is
     * the only one of the four lower buttons that responds.
     */
    int allActive = 0;

    public void setup() {
        size(670,150);

        // Opens the second port in the serial list.
        String portName = Serial.list()[1];
        // Serial.list() must return at least two ports, otherwise indexing [1] throws
        // ArrayIndexOutOfBoundsException before any port opens. 9600 is the baud rate passed to
        // the port.
        myPort = new Serial(this, portName, 9600);


        // Buttons painted once: ON and OFF on the right, group buttons 1 to 4 in the top row, and
        // AUTO, OFF, AUTO ALL, OFF ALL in the row below. Each is 35 pixels square with corner
        // radius 7.
        fill(100,200,10);
        rect(600,10,35,35,7);

        rect(600,50,35,35,7);

        fill(100,200,10);

        //group 1
        rect(50,10,35,35,7);

        rect(90,10,35,35,7);

        rect(130,10,35,35,7);

        rect(170,10,35,35,7);

        //AUTO OFF with ALL option

        rect(50,90,35,35,7);

        rect(90,90,35,35,7);

        rect(130,90,35,35,7);

        rect(170,90,35,35,7);


    }



    public void draw() {


        // There is no background call, so earlier frames stay on screen. Repainting the four arrow
        // buttons every frame is what clears an arrow highlight left by the previous frame.
        fill(100,200,10);
        rect(305,10,35,35,7);

        fill(0);
        triangle(  310, 40,  322, 15,  335, 40);

        fill(100,200,10);
        rect(305,75,35,35,7);

        fill(0);
        triangle(  310, 80,  322, 105,  335, 80);

        fill(100,200,10);
        rect(270,42,35,35,7);

        fill(0);
        triangle(  275, 59,  300, 72,  300, 47);

        fill(100,200,10);
        rect(340,42,35,35,7);

        fill(0);
        triangle(  345, 47,  345, 72,  370, 59);

        // Still drawn with the black fill set for the last triangle, which is why no fill call
        // precedes the ON/OFF and number labels.
        textSize(15);
        text("OFF",605,74);

        textSize(15);
        text("ON",605,34);

        textSize(20);
        text("1",62,34);


        textSize(20);
        text("2",102,34);

        textSize(20);
        text("3",142,34);

        textSize(20);
        text("4",182,34);

        // OFF AUTO ALL TAGS
        fill(0);
        textSize(13);
        text("AUTO",50,110);

        fill(0);
        textSize(13);
        text("OFF",100,110);

        textSize(6);
        text("AUTO ALL",135,110);

        textSize(6);
        text("OFF ALL",175,110);

        //group 1 selection with single option
        if (mousePressed && (mouseX > 50) && (mouseX < 85) && (mouseY > 10)&& (mouseY < 45)) {

            // The test above uses strict bounds, so group 1 responds only for x in 51..84 and y in
            // 11..44 (rect at 50,10 with side 35). A press on an edge pixel selects nothing.
            hasSelection = 1;

            //A B C D for group 1
            // moving up, moving down, rotating clockwise, rotating counterclockwise
            channelA = "A";
            channelB = "B";
            channelC = "C";
            channelD = "D";

            //group variable selection
            selectedGroup = 1;

            // Auto command
            autoCmd = "R";

            // Off command
            offCmd = "S";

            // Apply Auto to All
            autoAllCmd = "c";

            // Off to All
            offAllCmd = "d";

        }

        //group 2 selection with single option
        if (mousePressed && (mouseX > 90) && (mouseX < 125) && (mouseY > 10)&& (mouseY < 45)) {

            // Overwrites the same fields group 1 sets. Only the channel, auto and off letters
            // differ between groups.
            hasSelection = 1;

            //E F G H for group 2
            channelA = "E";
            channelB = "F";
            channelC = "G";
            channelD = "H";

            //group variable selection
            selectedGroup = 2;

            // Auto command
            autoCmd = "T";

            // Off command
            offCmd = "U";

            // Apply Auto to All
            autoAllCmd = "c";

            // Off to All
            offAllCmd = "d";

        }

        //group 3 selection with single option
        if (mousePressed && (mouseX > 130) && (mouseX < 165) && (mouseY > 10)&& (mouseY < 45)) {

            // Group 3's box spans x 131..164. The boxes are 5 pixels apart, so no press can match
            // two groups in the same frame.
            hasSelection = 1;


            // I J K L for group 3
            channelA = "I";
            channelB = "J";
            channelC = "K";
            channelD = "L";

            //group variable selection
            selectedGroup = 3;

            // Auto command
            autoCmd = "V";

            // Off command
            offCmd = "W";

            // Apply Auto to All
            autoAllCmd = "c";

            // Off to All
            offAllCmd = "d";

        }

        //group 4 selection with single option
        if (mousePressed && (mouseX > 170) && (mouseX < 205) && (mouseY > 10)&& (mouseY < 45)) {

            // Group 4 is the last test, so if it matches it decides the letters used by the
            // command buttons later in this same frame.
            hasSelection = 1;




            // M N O P for group 4
            channelA = "M";
            channelB = "N";
            channelC = "O";
            channelD = "P";

            //group variable selection
            selectedGroup = 4;

            // Auto command
            autoCmd = "X";

            // Off command
            offCmd = "Y";

            // Apply Auto to All
            autoAllCmd = "c";

            // Off to All
            offAllCmd = "d";

        }

        // Everything below runs each frame, but only once a group has been chosen.
        if (hasSelection==1) {

            if (selectedGroup == 1) {

                // Highlights the chosen group and repaints the other three green. The new rects
                // cover the numbers, so the numbers are redrawn in black afterwards.
                fill(300,200,40);
                //group 1
                rect(50,10,35,35,7);

                fill(100,200,10);

                rect(90,10,35,35,7);

                rect(130,10,35,35,7);

                rect(170,10,35,35,7);
                fill(0);
                textSize(20);
                text("1",62,34);


                textSize(20);
                text("2",102,34);

                textSize(20);
                text("3",142,34);

                textSize(20);
                text("4",182,34);


                // OFF AUTO ALL TAGS
                fill(0);
                textSize(13);
                text("AUTO",50,110);

                fill(0);
                textSize(13);
                text("OFF",100,110);

                textSize(6);
                text("AUTO ALL",135,110);

                textSize(6);
                text("OFF ALL",175,110);


            }

            // Same repaint with group 2 highlighted.
            if (selectedGroup == 2) {

                fill(300,200,40);
                //group 2
                rect(90,10,35,35,7);

                fill(100,200,10);

                rect(50,10,35,35,7);

                rect(130,10,35,35,7);

                rect(170,10,35,35,7);

                fill(0);
                textSize(20);
                text("1",62,34);


                textSize(20);
                text("2",102,34);

                textSize(20);
                text("3",142,34);

                textSize(20);
                text("4",182,34);


                // OFF AUTO ALL TAGS
                fill(0);
                textSize(13);
                text("AUTO",50,110);

                fill(0);
                textSize(13);
                text("OFF",100,110);

                textSize(6);
                text("AUTO ALL",135,110);

                textSize(6);
                text("OFF ALL",175,110);

            }


            // Same repaint with group 3 highlighted.
            if (selectedGroup == 3) {

                fill(300,200,40);
                //group 3
                rect(130,10,35,35,7);

                fill(100,200,10);

                rect(90,10,35,35,7);

                rect(50,10,35,35,7);


                rect(170,10,35,35,7);

                fill(0);
                textSize(20);
                text("1",62,34);


                textSize(20);
                text("2",102,34);

                textSize(20);
                text("3",142,34);

                textSize(20);
                text("4",182,34);

                // OFF AUTO ALL TAGS
                fill(0);
                textSize(13);
                text("AUTO",50,110);

                fill(0);
                textSize(13);
                text("OFF",100,110);

                textSize(6);
                text("AUTO ALL",135,110);

                textSize(6);
                text("OFF ALL",175,110);

            }


            // Same repaint with group 4 highlighted.
            if (selectedGroup == 4) {

                fill(300,200,40);
                //group 4
                rect(170,10,35,35,7);

                fill(100,200,10);

                rect(90,10,35,35,7);

                rect(130,10,35,35,7);

                rect(50,10,35,35,7);

                fill(0);
                textSize(20);
                text("1",62,34);


                textSize(20);
                text("2",102,34);

                textSize(20);
                text("3",142,34);

                textSize(20);
                text("4",182,34);

                // OFF AUTO ALL TAGS
                fill(0);
                textSize(13);
                text("AUTO",50,110);

                fill(0);
                textSize(13);
                text("OFF",100,110);

                textSize(6);
                text("AUTO ALL",135,110);

                textSize(6);
                text("OFF ALL",175,110);

            }



            // move up
            if (mousePressed && (mouseX > 305) && (mouseX < 340) && (mouseY > 10)&& (mouseY < 45)) {
                // Highlighted for this frame only, since the next frame's repaint turns it green
                // again. Holding the mouse here writes channelA once per frame, so the letter
                // repeats for as long as the press lasts.
                fill(300,200,40);
                rect(305,10,35,35,7);

                fill(0);
                triangle(  310, 40,  322, 15,  335, 40);


                myPort.write(channelA);
            }




            // move down
            if (mousePressed && (mouseX > 305) && (mouseX < 340) && (mouseY > 75)&& (mouseY < 110)) {


                // Like the other arrows, channelB is written on every frame the press lasts.
                myPort.write(channelB);

                fill(300,200,40);
                rect(305,75,35,35,7);

                fill(0);
                triangle(  310, 80,  322, 105,  335, 80);

            }
            // rotate clockwise
            if (mousePressed && (mouseX > 270) && (mouseX < 305) && (mouseY > 42)&& (mouseY < 77)) {


                // The left button of the pad, spanning x 271..304 and y 43..76, sends channelC.
                myPort.write(channelC);
                fill(300,200,40);
                rect(270,42,35,35,7);

                fill(0);
                triangle(  275, 59,  300, 72,  300, 47);


            }

            // rotate counterclockwise
            if (mousePressed && (mouseX > 340) && (mouseX < 375) && (mouseY > 42)&& (mouseY < 77)) {


                // The right button of the pad, spanning x 341..374, sends channelD.
                myPort.write(channelD);
                fill(300,200,40);
                rect(340,42,35,35,7);

                fill(0);
                triangle(  345, 47,  345, 72,  370, 59);


            }

            //lock -> ON button
            if (mousePressed && (mouseX > 600) && (mouseX < 635) && (mouseY > 10)&& (mouseY < 45)  && (locked == "0")) {


                // Sends byte 97 and flips locked to "1" in the same frame, so the next frame's
                // test fails and the byte is sent once per press. The highlight stays because draw
                // does not repaint this button.
                myPort.write(97);
                locked = "1";
                fill(300,200,40);
                rect(600,10,35,35,7);

                fill(100,200,10);
                rect(600,50,35,35,7);

                textSize(15);
                text("ON",605,34);

            }



            //unlock -> OFF button
            if (mousePressed && (mouseX > 600) && (mouseX < 635) && (mouseY > 50)&& (mouseY < 85)  && (locked == "1")) {
                // Mirrors the ON branch: it sends 98 once, shows OFF highlighted and ON green, and
                // sets locked back to "0".
                myPort.write(98);
                fill(300,200,40);
                rect(600,50,35,35,7);

                fill(100,200,10);
                rect(600,10,35,35,7);
                locked = "0";

                fill(0);
                textSize(15);
                text("OFF",605,74);
            }


            // AUTO command for the selected group
            if (mousePressed && (mouseX > 50) && (mouseX < 85) && (mouseY > 90)&& (mouseY < 125) && (autoActive == 0) && (allActive == 0)) {
                // After this press autoActive is 1, so autoCmd goes out once; sending it again
                // needs OFF first.
                myPort.write(autoCmd);

                // Repaints OFF green and AUTO highlighted, then redraws the AUTO label that the
                // new rect covers.
                fill(100,200,10);
                rect(90,90,35,35,7);

                //AUTO ON/OFF

                fill(300,200,40);
                rect(50,90,35,35,7);

                fill(0);
                textSize(13);
                text("AUTO",50,110);

                autoActive = 1;

            }


            // OFF command for the selected group
            if (mousePressed && (mouseX > 90) && (mouseX < 125) && (mouseY > 90)&& (mouseY < 125) && (allActive == 0)) {
                // Only allActive guards this branch, so offCmd is written on every frame the press
                // lasts. Clearing autoActive lets AUTO and AUTO ALL respond again.
                myPort.write(offCmd);

                fill(100,200,10);
                rect(50,90,35,35,7);

                //AUTO ON/OFF

                fill(300,200,40);
                rect(90,90,35,35,7);

                fill(0);
                textSize(13);
                text("OFF",100,110);


                autoActive = 0;


            }

            // AUTO ALL command
            if (mousePressed && (mouseX > 130) && (mouseX < 165) && (mouseY > 90)&& (mouseY < 125)&& (autoActive == 0)) {
                // Setting both flags locks out AUTO, OFF and AUTO ALL until OFF ALL. For example,
                // after AUTO ALL a press on OFF at (100,100) sends nothing.
                myPort.write(autoAllCmd);

                fill(100,200,10);
                rect(170,90,35,35,7);

                //AUTO ALL ON/OFF

                fill(300,200,40);
                rect(130,90,35,35,7);

                fill(0);
                textSize(6);
                text("AUTO ALL",135,110);

                textSize(6);
                text("OFF ALL",175,110);

                autoActive = 1;
                allActive = 1;


            }


            // OFF ALL command
            if (mousePressed && (mouseX > 170) && (mouseX < 205) && (mouseY > 90)&& (mouseY < 125) && (allActive == 1)) {
                // Reachable only while allActive is 1, that is after AUTO ALL. Clearing both flags
                // re-enables AUTO, OFF and AUTO ALL and stops this branch from matching, so
                // offAllCmd goes out once per press.
                myPort.write(offAllCmd);

                fill(100,200,10);
                rect(130,90,35,35,7);

                //AUTO ALL ON/OFF

                fill(300,200,40);
                rect(170,90,35,35,7);

                fill(0);
                textSize(6);


                text("OFF ALL",175,110);
                text("AUTO ALL",135,110);

                autoActive = 0;
                allActive = 0;


            }


        }
    }






    public static void main(String[] args) {
        // Passes the class name to PApplet.main so Processing creates and runs this sketch, with
        // any command-line arguments appended after the name.
        String[] processingArgs = {"sketch_controls2"};
        if (args != null) {
            PApplet.main(concat(processingArgs, args));
        } else {
            PApplet.main(processingArgs);
        }
    }
}
