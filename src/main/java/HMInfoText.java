import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Types a text letter by letter, each letter fading from the background to the text colour over
 * AANTAL_SHADES steps.
 */
public class HMInfoText extends Canvas implements Runnable {
	private HorizonMenu hm;
	private Image    gbuffer;
	private Graphics gbuf;
	private String standaardinfotext;
	private String infotext;
	private int w = 0;
	private int h = 0;
	private Font font;
	private FontMetrics fm;
	private Color achterkleur;
	private Color standaardkleur;
	private Color infotextkleur;

	/**
	 * Read by the paint thread and written by the typing thread; letter i is min(shade-i, 15)/15
	 * of the way to its colour.
	 */
	private volatile int shade = 0;		// welke kleurverandering staat er op?
	private int typetijd = 40;
	private int align = 0;
	private Thread loper;
	private static final int AANTAL_SHADES = 15;

	public HMInfoText(HorizonMenu hm,
	String standaardinfotext, String fonttype, int w, int h, int typetijd, int align, Color achterkleur, Color standaardkleur) {
		this.hm = hm;
		this.standaardinfotext = standaardinfotext;
		this.infotext = standaardinfotext;
		this.w = w;
		this.h = h;
		this.typetijd = typetijd;
		this.align = align;	// 0=links, 1=center, 2=rechts
		this.achterkleur = achterkleur;
		this.standaardkleur = standaardkleur;
		this.infotextkleur = standaardkleur;
		font = new Font(fonttype, Font.PLAIN, h-5);
	}
	
	public void run() {
		// Ends when the last letter is fully coloured: "Home" stops at shade 18, taking 18×40 =
		// 720 ms.
		while (true) {	// laat tekst typen
			// Checked, counted and cleared under the lock of setInfoText, so that its reset of shade
			// isn't overwritten and, once loper is cleared, it starts a new thread.
			synchronized (this) {
				if (shade >= infotext.length() + AANTAL_SHADES - 1) { loper = null; return; }
				shade++;
			}
			repaint();
			try { Thread.sleep(typetijd); } catch (InterruptedException e) { };
		}
	}

	public void start() {
		resetInfoText();
	}

	public synchronized void stop() {
		// Pushes shade past the end so the loop exits and every letter shows in full colour.
		shade = infotext.length() + AANTAL_SHADES;	// als de animatie stopt, toon de tekst volledig
	}

	public void paint(Graphics g) {
		update(g);
	}
	
	public void update(Graphics g) {
		int i, x;
		Color stCol;

		if (gbuffer==null) {
			try {
				gbuffer = createImage(w, h);	// teken via een buffer-image
				gbuf = gbuffer.getGraphics();
			} catch (Exception e) {				// lukt dat niet, teken dan direct
				gbuf = g;
				gbuffer = null;
			}
			gbuf.setFont(font);					// selecteer font
			fm = gbuf.getFontMetrics();			// welke font precies?
		}
		gbuf.setColor(achterkleur);				// vul de achtergrond
		gbuf.fillRect(0, 0, w, h);

		x = 10;
		// bepaal waar te beginnen met tekenen
		switch (align) {
			case 0:
					// Left at 10, but once the text is wider than w-15 it is right-aligned 5 from
					// the edge so the newest letters stay visible.
					x = fm.stringWidth(infotext.substring(0,Math.min(shade, infotext.length()))) > w-15 ?
					w-5-fm.stringWidth(infotext.substring(0,Math.min(shade, infotext.length()))) : 10;
					break;
			case 1:
					x = fm.stringWidth(infotext.substring(0,Math.min(shade, infotext.length()))) > w ?
					w-fm.stringWidth(infotext.substring(0,Math.min(shade, infotext.length())))
					: w/2 - fm.stringWidth(infotext.substring(0,Math.min(shade, infotext.length())))/2;
					break;
			case 2:
					// Any other align value keeps the start at 10.
					x = w - 10 - fm.stringWidth(infotext.substring(0, Math.min(shade, infotext.length())));
					break;
		}
		// teken nu de tekst letter voor letter
		for (i=0; i<Math.min(shade, infotext.length()); i++) {
			stCol = new Color(
				achterkleur.getRed() + (infotextkleur.getRed() - achterkleur.getRed()) * Math.min(shade-i, AANTAL_SHADES) / AANTAL_SHADES,
				achterkleur.getGreen() + (infotextkleur.getGreen() - achterkleur.getGreen()) * Math.min(shade-i, AANTAL_SHADES) / AANTAL_SHADES,
				achterkleur.getBlue() + (infotextkleur.getBlue() - achterkleur.getBlue()) * Math.min(shade-i, AANTAL_SHADES) / AANTAL_SHADES
			);
			gbuf.setColor(stCol);	// kies kleur. blijf herhalen zolang nog nieuwe tekst getypet wordt
			gbuf.drawString(infotext.substring(i, i+1), x, h-3-fm.getMaxDescent());
			// Each letter is drawn separately so it can have its own colour.
			x += fm.charWidth(infotext.charAt(i));
		}
		if (gbuffer != null) g.drawImage(gbuffer, 0, 0, w, h, this);
	}
	
	public synchronized void setInfoText(String newinfotext, Color newkleur) {
		infotext = newinfotext;
		infotextkleur = newkleur;
		// A running thread picks up the new text because shade restarts from 0.
		shade = 0;
		if (loper == null) {
			loper = new Thread (this);
			loper.start();
		}
	}
	
	public synchronized void resetInfoText() {
		infotext = standaardinfotext;
		infotextkleur = standaardkleur;
		shade = 0;
		if (loper == null) {
			loper = new Thread (this);
			loper.start();
		}
	}
}
