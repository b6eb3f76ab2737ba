import java.applet.Applet;
import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The applet: reads its parameters and puts one HMButton per menu item side by side, with an
 * HMInfoText under the row when infotextheight is above 0.
 */
public class HorizonMenu extends Applet {
	HMInfoText infotext;		// null == geen infotext

	public void init() {
		int i, n = 0;
		String fonttype = param("fonttype", "Dialog");
		int w = Integer.parseInt(param("buttonwidth", "100"));
		int h = Integer.parseInt(param("buttonheight", "25"));
		int buttonstyle = Integer.parseInt(param("buttonstyle", "0"));
		int infotextheight = Integer.parseInt(param("infotextheight", "0"));
		// in de volgorde van HMButton's kleur[]
		Color kleur[] = {
			Color.decode(param("achterkleur", "#FFFFFF")),
			Color.decode(param("infotextkleur", "#000000")),
			Color.decode(param("buttonkleurout", "#C0C0C0")),
			Color.decode(param("tagkleurout", "#000000")),
			Color.decode(param("buttonkleurin", "#808080")),
			Color.decode(param("tagkleurin", "#FFFFFF"))
		};
		HMButton button;

		setLayout(null);
		setBackground(kleur[0]);
		for (i=1; getParameter("tag"+i) != null; i++) {	// tot de eerste ontbrekende tag
			try {
				button = new HMButton(this, new URL(getDocumentBase(), getParameter("url"+i)), getParameter("tag"+i),
					param("infotext"+i, ""), fonttype, param("targetframe"+i, "_self"), w, h, kleur, buttonstyle);
			} catch (MalformedURLException e) {		// ontbrekende of foute url: laat de button weg
				continue;
			}
			button.setBounds(n*w, 0, w, h);
			add(button);
			n++;
		}
		if (infotextheight > 0) {
			infotext = new HMInfoText(this, param("standaardinfotext", ""), fonttype, n*w, infotextheight,
				Integer.parseInt(param("typetijd", "40")), Integer.parseInt(param("align", "0")),
				kleur[0], Color.decode(param("standaardkleur", "#000000")));
			infotext.setBounds(0, h, n*w, infotextheight);
			add(infotext);
		}
	}

	public void start() {
		if (infotext != null) infotext.start();
	}

	public void stop() {
		if (infotext != null) infotext.stop();
	}

	// parameter, of standaard als die ontbreekt
	private String param(String naam, String standaard) {
		String waarde = getParameter(naam);
		return waarde == null ? standaard : waarde;
	}
}
