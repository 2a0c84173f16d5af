/*
 * Drives a sketch_controls2 panel by setting its mouse fields and calling draw directly, then
 * reads back the bytes that reached the far end of a socat pty pair. The ports open once for the
 * whole class and close after all tests. Each test gets a fresh panel drawing into an offscreen
 * 670 by 150 Java2D buffer, and the far end is cleared first so earlier output cannot leak in.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;
import processing.core.PGraphicsJava2D;
import processing.serial.Serial;

/**
 * Runs the panel one frame at a time on an offscreen renderer. Its port is one end of a pty pair
 * made with socat; what the board would receive is read back at the other end.
 */
public class sketch_controls2Test {
    /**
     * ARGB pixel values as returned by sketch.get: GREEN for a group tile that is not selected,
     * HIGHLIGHT for the selected one.
     */
    static final int GREEN = 0xFF64C80A, HIGHLIGHT = 0xFFFFC828;

    static Process socat;
    static Serial near, far;
    sketch_controls2 sketch;

    @BeforeClass
    public static void openPorts() throws Exception {
        Path dir = Files.createTempDirectory("ports");
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir.resolve("near"),
                "pty,raw,echo=0,link=" + dir.resolve("far")).start();
        while (!Files.exists(dir.resolve("far"))) Thread.sleep(50);
        // The bare PApplet serves only as the owner both Serial ends require.
        PApplet owner = new PApplet();
        near = new Serial(owner, dir.resolve("near").toString(), 9600);
        far = new Serial(owner, dir.resolve("far").toString(), 9600);
    }

    @AfterClass
    public static void closePorts() {
        near.stop();
        far.stop();
        socat.destroy();
    }

    @Before
    public void openPanel() {
        sketch = new sketch_controls2();
        PGraphicsJava2D g = new PGraphicsJava2D();
        g.setParent(sketch);
        // A non-primary surface with beginDraw already called lets draw render without any window.
        g.setPrimary(false);
        g.setSize(670, 150);
        g.beginDraw();
        sketch.g = g;
        sketch.myPort = near;
        // Drops bytes left over from an earlier test.
        far.clear();
    }

    /** Holds the mouse on (x, y) for the given number of frames; returns what the board got. */
    String press(int x, int y, int frames) throws InterruptedException {
        sketch.mousePressed = true;
        sketch.mouseX = x;
        sketch.mouseY = y;
        for (int i = 0; i < frames; i++) sketch.draw();
        sketch.mousePressed = false;
        // The pause gives bytes time to cross the pty; readString yields null when nothing
        // arrived, which is returned as "".
        Thread.sleep(150);
        String received = far.readString();
        return received == null ? "" : received;
    }

    String pickGroup(int group) throws InterruptedException {
        // Group tiles sit 40 pixels apart on the top row, so group 2 is pressed at x = 27 + 80 =
        // 107.
        return press(27 + 40 * group, 27, 1);
    }

    @Test
    public void startOpensSecondListedPortAt9600AndDrawsThePanel() throws Exception {
        sketch.setup();
        // Reads the speed of the second listed port with stty before the port is stopped.
        String portName = Serial.list()[1];
        Process stty = new ProcessBuilder("stty", "-F", portName, "speed").start();
        String speed = new String(stty.getInputStream().readAllBytes()).trim();
        sketch.myPort.stop();
        assertEquals(portName, sketch.myPort.port.getPortName());
        assertEquals("9600", speed);
        assertEquals(670, sketch.width);
        assertEquals(150, sketch.height);
        assertEquals(GREEN, sketch.get(55, 40));
    }

    @Test
    public void pickingAGroupLoadsItsCommandsAndHighlightsIt() throws Exception {
        // With no group picked yet, none of these buttons sends anything.
        assertEquals("", press(322, 27, 1) + press(617, 27, 1) + press(67, 107, 1) + press(147, 107, 1));
        assertEquals("", pickGroup(2));
        assertEquals(HIGHLIGHT, sketch.get(95, 40));
        assertEquals(GREEN, sketch.get(55, 40));
        assertEquals("T", press(67, 107, 1));
    }

    @Test
    public void arrowsSendTheGroupsLettersEachFrameWhileHeld() throws Exception {
        StringBuilder sent = new StringBuilder();
        for (int group = 1; group <= 4; group++) {
            pickGroup(group);
            sent.append(press(322, 27, 1)).append(press(322, 92, 1))
                .append(press(287, 59, 1)).append(press(357, 59, 1));
        }
        // Four groups times four arrows, pressed up, down, left, right, give sixteen letters in
        // order.
        assertEquals("ABCDEFGHIJKLMNOP", sent.toString());
        // Group 4 is still picked, so holding its up arrow for three frames sends M three times.
        assertEquals("MMM", press(322, 27, 3));
    }

    @Test
    public void onSendsOnceAndLocksUntilOff() throws Exception {
        pickGroup(1);
        assertEquals("", press(617, 65, 1));
        // Held for two frames, on still sends only once.
        assertEquals("a", press(617, 27, 2));
        assertEquals("", press(617, 27, 1));
        assertEquals("b", press(617, 65, 2));
        assertEquals("a", press(617, 27, 1));
    }

    @Test
    public void autoSendsOnceUntilOffWhichRepeatsWhileHeld() throws Exception {
        pickGroup(3);
        assertEquals("V", press(67, 107, 2));
        assertEquals("", press(67, 107, 1));
        // Off repeats on every held frame, unlike auto.
        assertEquals("WW", press(107, 107, 2));
        assertEquals("V", press(67, 107, 1));
    }

    @Test
    public void autoAllWaitsForAutoOffAndBlocksTheRowUntilOffAll() throws Exception {
        pickGroup(4);
        assertEquals("", press(187, 107, 1));
        assertEquals("X", press(67, 107, 1));
        assertEquals("", press(147, 107, 1));
        assertEquals("Y", press(107, 107, 1));
        // Auto all now sends, once, over two frames.
        assertEquals("c", press(147, 107, 2));
        assertEquals("", press(67, 107, 1) + press(107, 107, 1) + press(147, 107, 1));
        assertEquals("d", press(187, 107, 1));
        assertEquals("X", press(67, 107, 1));
    }
}
