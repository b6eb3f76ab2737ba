import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

/**
 * Menu button that draws through an off-screen image, changes colour while the mouse is over it
 * and opens url in targetframe when pressed.
 */
public class HMButton extends Canvas implements MouseListener {
	private Image    gbuffer;
	private Graphics gbuf;
	private Font	 font;
	private FontMetrics fm;
	private HorizonMenu hm;
	private String tag;
	private String infotext;
	private String targetframe;
	private URL    url;
	private int    w = 0, h = 0;
	private int    buttonstyle = 0;
	private boolean binnen = false;			// in == over de button, out == weg ervan
	// welke kleuren horen bij deze button?
	private Color achterkleur;
	private Color infotextkleur;
	private Color buttonkleurout;
	private Color tagkleurout;
	private Color buttonkleurin;
	private Color tagkleurin;
	
	// constructor
	public HMButton(HorizonMenu hm, URL url, String tag, String infotext, String fonttype, String targetframe, int w, int h, Color kleur[], int buttonstyle) {
		this.hm = hm;
		this.url = url;
		this.tag = tag;
		this.infotext = infotext;
		this.targetframe = targetframe;
		this.w = w;
		this.h = h;
		// kleur needs at least six entries in this order: background, info text, button out, tag
		// out, button in, tag in; fewer throws ArrayIndexOutOfBoundsException.
		achterkleur = kleur[0];
		infotextkleur = kleur[1];
		buttonkleurout = kleur[2];
		tagkleurout = kleur[3];
		buttonkleurin = kleur[4];
		tagkleurin = kleur[5];
		this.buttonstyle = buttonstyle;
		// Font size follows the height, e.g. h=25 gives 16; h below 10 gives a size of zero or
		// less.
		font = new Font(fonttype, Font.PLAIN, h-9);
		addMouseListener(this);							// om evt. mousePressed e.d. op te vangen
	}
	
	public void paint(Graphics g) {
		update(g);
	}
	
	public void update(Graphics g) {
		int i;
		Color buttonkleur;

		// If the buffer cannot be made, drawing goes straight to g and gbuffer stays null, so the
		// next update tries again.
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
		buttonkleur = binnen ? buttonkleurin : buttonkleurout;	// buttonkleur hangt af van of de muis erboven is
		switch(buttonstyle) {
		case 4: // geheel & al een effect
			gbuf.setColor(buttonkleur);					// spuit 1 kleur over de hele button heen
			gbuf.fillRect(0, 0, w, h);
			break;
		case 0: // met navigatie-button-effect
			// Ring i lies i/6 of the way from background to button colour, e.g. red 0 to 240 gives
			// rings 0, 40, 80, 120, 160 and a 240 centre.
			for (i=0; i<5; i++) {				// maak randen, gebaseerd op de diepte-regel
				gbuf.setColor(new Color(
					achterkleur.getRed() + (buttonkleur.getRed() - achterkleur.getRed()) * i / 6,
					achterkleur.getGreen() + (buttonkleur.getGreen() - achterkleur.getGreen()) * i / 6,
					achterkleur.getBlue() + (buttonkleur.getBlue() - achterkleur.getBlue()) * i / 6
				));
				// pas RoundRect en gewoon Rect toe op de juiste manier
				if (buttonstyle==0) gbuf.drawRect(i, i, w-2*i-1, h-2*i-1);
				else
					gbuf.fillRoundRect(i, i, w-2*i, h-2*i, h/2,h/2);
			}
			gbuf.setColor(buttonkleur);
			// In this case buttonstyle is always 0, so only square edges are drawn here.
			if (buttonstyle==0) gbuf.fillRect(5, 5, w-10, h-10);
			else
				gbuf.fillRoundRect(5, 5, w-10, h-10, h/2,h/2);
			break;
		case 1: // zelfde kleur, met navigatie-button-effect
			// Clears the corners, which the round rectangles below leave uncovered.
			gbuf.setColor(achterkleur);
			gbuf.fillRect(0, 0, w, h);
			for (i=0; i<5; i++) {
				gbuf.setColor(new Color(
					achterkleur.getRed() + (buttonkleur.getRed() - achterkleur.getRed()) * i / 6,
					achterkleur.getGreen() + (buttonkleur.getGreen() - achterkleur.getGreen()) * i / 6,
					achterkleur.getBlue() + (buttonkleur.getBlue() - achterkleur.getBlue()) * i / 6
				));
				// pas RoundRect en gewoon Rect toe op de juiste manier
				if (buttonstyle==0) gbuf.drawRect(i, i, w-2*i-1, h-2*i-1);
				else
					gbuf.fillRoundRect(i, i, w-2*i, h-2*i, h/2,h/2);
			}
			gbuf.setColor(buttonkleur);
			if (buttonstyle==0) gbuf.fillRect(5, 5, w-10, h-10);
			else
				gbuf.fillRoundRect(5, 5, w-10, h-10, h/2,h/2);
			break;
		case 2: // raised 3D-effect
		case 3: // lowered 3D-effect
			gbuf.setColor(buttonkleur);
			for (i=0; i<3; i++) { // 3 = maximaal diepte-effect
				// Three nested 3D rectangles make a 3-pixel bevel; only style 2 is drawn raised.
				gbuf.fill3DRect(i, i, w-2*i, h-2*i, buttonstyle==2);
			}
			break;
		}
		gbuf.setColor(binnen ? tagkleurin : tagkleurout);								// zet ook de lettertypekleur
		// Centred horizontally, with the baseline 4 pixels plus the maximum descent above the
		// bottom edge.
		gbuf.drawString(tag, (w-fm.stringWidth(tag))/2, h-4-fm.getMaxDescent());			// schrijf de tekst erop
		if (gbuffer != null) g.drawImage(gbuffer, 0, 0, w, h, this);
	}
	
	public void mousePressed(MouseEvent e) {
		// Press turns 2 into 3, release or exit turns it back; other styles never change here.
		if (buttonstyle==2) buttonstyle=3;		// als we een 3D-effect hadden, verander van raised naar lowered
		repaint();
		hm.getAppletContext().showDocument(url, targetframe);
	}

	public void mouseEntered(MouseEvent e) {
		binnen = true;
		// hm.infotext may be null, in which case no info text is shown.
		if (hm.infotext != null) hm.infotext.setInfoText(infotext, infotextkleur);
		repaint();
	}
	
	public void mouseClicked(MouseEvent e) {

	}
	
	public void mouseReleased(MouseEvent e) {
		if (buttonstyle==3) buttonstyle=2;		// als we een 3D-effect hadden, verander van lowered naar raised weer
		repaint();
	}

	public void mouseExited(MouseEvent e) {
		if (buttonstyle==3) buttonstyle=2;		// ook als de muis lowered raakt en weg-exited, ga naar raised
		binnen = false;
		if (hm.infotext != null) hm.infotext.resetInfoText();
		repaint();
	}
}
