/*
 * Runs the applet outside a browser: one dynamic proxy acts as both AppletStub and AppletContext,
 * answering getParameter from a map and logging showDocument calls, after which init and start
 * run. The tests send synthetic mouse events to the child components and paint components into
 * images to check bounds, colours and opened links. The info-line checks poll a private field via
 * reflection, because that line changes over time.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Runs HorizonMenu as the host does: a stub hands in the parameters, a context records showDocument. */
public class HorizonMenuTest {
	/**
	 * Read live by the proxy, so every put must happen before init.
	 */
	private final Map<String, String> params = new HashMap<>();
	/**
	 * Each entry is "url frame", in the order showDocument was called.
	 */
	private final List<String> shown = new ArrayList<>();

	/** Three items, the second without url, then a gap before tag5. */
	private static final String[] DRIE_ITEMS = { "tag1", "Home", "url1", "index.html", "infotext1", "Start page",
		"tag2", "News", "tag3", "Links", "url3", "links.html", "targetframe3", "_top", "tag5", "Lost", "url5", "lost.html",
		"buttonwidth", "80", "buttonheight", "20" };

	/**
	 * The extra pairs are put after DRIE_ITEMS, so a repeated name overrides the default.
	 */
	private HorizonMenu drieItems(String... meer) throws Exception {
		for (String[] naamwaarde : new String[][] { DRIE_ITEMS, meer })
			for (int i = 0; i < naamwaarde.length; i += 2) params.put(naamwaarde[i], naamwaarde[i+1]);
		URL base = new URL("http://localhost/menu/");
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, m, args) -> {
				// getAppletContext returns the proxy itself, so showDocument reaches this same
				// handler.
				switch (m.getName()) {
					case "getParameter": return params.get(args[0]);
					case "getDocumentBase": return base;
					case "getAppletContext": return proxy;
					case "showDocument": shown.add(args[0] + " " + args[1]); return null;
					default: return null;
				}
			});
		HorizonMenu hm = new HorizonMenu();
		// The stub must be set before init, or getParameter has nothing to ask.
		hm.setStub((AppletStub) host);
		hm.init();
		hm.start();
		return hm;
	}

	private static void muis(Component c, int id) {
		// A single click at (1,1) inside the component.
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false));
	}

	private static BufferedImage teken(Component c) {
		// The size comes from the component's bounds, so it must already have been laid out; a
		// zero width or height makes BufferedImage throw.
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img;
	}

	/**
	 * One pixel with exactly this RGB is enough.
	 */
	private static boolean heeftKleur(Component c, String kleur) {
		BufferedImage img = teken(c);
		int rgb = Color.decode(kleur).getRGB();
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == rgb) return true;
		return false;
	}

	/** Waits until the info line holds text and shows a letter of it in full kleur. */
	private static void wachtOpTekst(HMInfoText info, String text, String kleur) throws Exception {
		Field f = HMInfoText.class.getDeclaredField("infotext");
		f.setAccessible(true);
		// At most 200 tries of 10 ms, roughly two seconds.
		for (int i = 0; i < 200 && !(text.equals(f.get(info)) && heeftKleur(info, kleur)); i++) Thread.sleep(10);
		assertEquals(text, f.get(info));
		assertTrue(heeftKleur(info, kleur));
	}

	@Test
	public void buildsButtonsFromParametersLeavingOutOneWithoutUrl() throws Exception {
		HorizonMenu hm = drieItems("infotextheight", "15", "achterkleur", "#102030");
		Component[] c = hm.getComponents();
		// The buttons for tag1 and tag3; tag2 has no url and is skipped, and the loop ends at the
		// missing tag4, so tag5 never appears.
		assertEquals(3, c.length);
		assertEquals(new Rectangle(0, 0, 80, 20), c[0].getBounds());
		assertEquals(new Rectangle(80, 0, 80, 20), c[1].getBounds());
		assertSame(hm.infotext, c[2]);
		// Its width is 2 buttons × 80 = 160, placed right under the 20-pixel row.
		assertEquals(new Rectangle(0, 20, 160, 15), c[2].getBounds());
		assertEquals(new Color(0x102030), hm.getBackground());
	}

	@Test
	public void pressOpensUrlInItsFrame() throws Exception {
		HorizonMenu hm = drieItems();
		muis(hm.getComponent(1), MouseEvent.MOUSE_PRESSED);
		muis(hm.getComponent(0), MouseEvent.MOUSE_PRESSED);
		// url3 is resolved against the base and keeps its _top frame, while item 1 falls back to
		// _self.
		assertEquals(List.of("http://localhost/menu/links.html _top", "http://localhost/menu/index.html _self"), shown);
	}

	@Test
	public void hoverTypesInfoTextAndLeavingBringsStandardTextBack() throws Exception {
		HorizonMenu hm = drieItems("infotextheight", "15", "typetijd", "1", "standaardinfotext", "Choose",
			"infotextkleur", "#FF0000", "standaardkleur", "#0000FF");
		wachtOpTekst(hm.infotext, "Choose", "#0000FF");
		muis(hm.getComponent(0), MouseEvent.MOUSE_ENTERED);
		// Entering shows infotext1 in infotextkleur.
		wachtOpTekst(hm.infotext, "Start page", "#FF0000");
		muis(hm.getComponent(0), MouseEvent.MOUSE_EXITED);
		wachtOpTekst(hm.infotext, "Choose", "#0000FF");
	}

	@Test
	public void withoutInfoLineHoverAndStopStillWork() throws Exception {
		HorizonMenu hm = drieItems();
		assertNull(hm.infotext);
		// Just the two buttons, with no info line.
		assertEquals(2, hm.getComponentCount());
		muis(hm.getComponent(0), MouseEvent.MOUSE_ENTERED);
		muis(hm.getComponent(0), MouseEvent.MOUSE_EXITED);
		hm.stop();
	}

	@Test
	public void stoppingTheAppletShowsTheInfoTextInFull() throws Exception {
		HorizonMenu hm = drieItems("infotextheight", "15", "typetijd", "2000", "standaardinfotext", "Choose",
			"standaardkleur", "#0000FF");
		hm.stop();
		// At a typetijd of 2000 the text could not have appeared on its own yet.
		assertTrue(heeftKleur(hm.infotext, "#0000FF"));
	}

	@Test
	public void raisedButtonIsLoweredWhilePressed() throws Exception {
		HorizonMenu hm = drieItems("buttonstyle", "2");
		Component b = hm.getComponent(0);
		// The corner pixel tells a raised button from a lowered one, and leaving while pressed
		// must raise it again.
		int raised = teken(b).getRGB(0, 0);
		muis(b, MouseEvent.MOUSE_PRESSED);
		assertNotEquals(raised, teken(b).getRGB(0, 0));
		muis(b, MouseEvent.MOUSE_RELEASED);
		assertEquals(raised, teken(b).getRGB(0, 0));
		muis(b, MouseEvent.MOUSE_PRESSED);
		muis(b, MouseEvent.MOUSE_EXITED);
		assertEquals(raised, teken(b).getRGB(0, 0));
	}
}
