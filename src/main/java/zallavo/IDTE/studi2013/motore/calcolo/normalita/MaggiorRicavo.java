package zallavo.IDTE.studi2013.motore.calcolo.normalita;

/** The additional revenue of one index and the running sum handed to the next index. */
public class MaggiorRicavo {

	private double maggiorRicavo;
	private double sommaParziale;

	public double getMaggiorRicavo() {
		return maggiorRicavo;
	}

	public void setMaggiorRicavo(double maggiorRicavo) {
		this.maggiorRicavo = maggiorRicavo;
	}

	public double getSommaParziale() {
		return sommaParziale;
	}

	public void setSommaParziale(double sommaParziale) {
		this.sommaParziale = sommaParziale;
	}
}
