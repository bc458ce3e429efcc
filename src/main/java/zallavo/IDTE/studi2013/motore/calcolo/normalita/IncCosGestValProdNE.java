/*
 * Computes a residual-cost index as a percentage of production value and the extra revenue owed
 * when residual costs go above a maximum share taken from the upper ventile threshold.
 * valorizzaProprieta must run first, because it loads ind_max, COEFF_COSTI and RIC_TEO. A
 * formulaCA variant then fills the shared fields costiResid and valoreProduzione and writes FC and
 * FC_NEW into hashcampi under KNFCDI and KNFCNO. The formulaCO variants set coerente from those
 * fields, and the formulaMR variants read the two keys back to compute maggiorRicavo,
 * ricavoNormalizzato and valoreNormale. CA05, CA06, CA07 and CA2013_1 store costiResid multiplied
 * by 100, which suits the CO and MR variants that divide by 100, while VG69U and VK23U store it
 * unscaled, which suits CO2013_2 and MR2013_2.
 */
package zallavo.IDTE.studi2013.motore.calcolo.normalita;

import zallavo.IDTE.studi2013.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2013.motore.common.calcolo.coerenza.MargineVG40U;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VG69U;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VK23U;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.FC_VG40U;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.FC_VG69U;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.FC_VK23U;
import zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili.RICAVI;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Supplies the formula bodies for IndiceNormalitaNE; results pass between methods only through
 * instance fields and the hashcampi table, so one instance holds the outcome of one CA run at a
 * time.
 */
public class IncCosGestValProdNE extends IndiceNormalitaNE {

	/**
	 * Residual costs from the last CA run: multiplied by 100 in CA05, CA06, CA07 and CA2013_1,
	 * kept in currency units in VG69U and VK23U, and read by every CO and MR variant.
	 */
	double costiResid = 0D;
	/**
	 * Maximum percentage of production value allowed for residual costs, copied from
	 * massimoSogliaVentile.
	 */
	double ind_max = 0D;
	double COEFF = 0D;
	/**
	 * Theoretical revenue read from KGRIST; the MR variants subtract it from the recomputed
	 * revenue.
	 */
	double RIC_TEO = 0D;
	double COEFF_COSTI = 0D;
	/**
	 * Production value from the last CA run; it stays 0 until one runs, a value that
	 * coerenzaCalcolabile accepts as non-negative.
	 */
	double valoreProduzione = 0D;
	/**
	 * Set by the MR variants to the revenue returned by ricalcolaConIncrementoRegressione; 0
	 * before any MR variant runs.
	 */
	double ricavoNormalizzato;

	/**
	 * Forwards every argument unchanged to IndiceNormalitaNE; the fields of this class keep their
	 * zero defaults until valorizzaProprieta and a CA variant run.
	 */
	public IncCosGestValProdNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento,
				coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile,
				normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta() throws Exception{
		// Must run before any CA, CO or MR method, since all of them read ind_max and the MR
		// methods also read COEFF_COSTI and RIC_TEO.
		ind_max = massimoSogliaVentile;	
		this.sogliaRiferimento = massimoSogliaVentile;	
		COEFF = coeffMR;				
		COEFF_COSTI = coeffMR;
		RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi); // Leggo il ricavo teorico
	}

	/**
	 * Residual costs are taken net of getOneriGiornaliOmaggio, floored at zero and scaled by 100
	 * so the final division yields a percentage; costr, the listed closing values minus the
	 * opening ones, is added to adjusted revenue to form valoreProduzione.
	 */
	protected void formulaCA05_740() throws Exception {
		costiResid = Math.max((CalcoliUtili.getCostiResiduali(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi)),0) * 100D;
		double costr = CalcoliUtili.getDoubleValue("D05401", hashcampi) + CalcoliUtili.getDoubleValue("D06201", hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) -
				( CalcoliUtili.getDoubleValue("D05301", hashcampi) + CalcoliUtili.getDoubleValue("D06101", hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi));    
		valoreProduzione = CalcoliUtili.getRicavi2007(hashcampi) - CalcoliUtili.getCvAggi(hashcampi)+ CalcoliUtili.getRicaviAggi(hashcampi) + costr;
		// Example: valoreProduzione 1000 and ind_max 5 give Costi_max 50, so raw residual costs of
		// 80 (costiResid 8000) leave an excess of 30, which is added to den.
		double Costi_max = CalcoliUtili.roundSas8(((valoreProduzione * ind_max)/100D), 0);
		double num = CalcoliUtili.getnumFC_UK23U(hashcampi);
		double den = CalcoliUtili.getdenomFC_UK23U(hashcampi);
		// denominatore incrementato dell'eccedenza dei costi residuali rispetto al massimo
		double den_NEW = CalcoliUtili.getdenomFC_UK23U(hashcampi) + (((costiResid)/100D)-Costi_max) ;
		double FC_NEW = 1D; double FC = 1D;
		// With num 20 and den 40, FC is 0.5 and FC_NEW is 1 - 20/70, about 0.714; a zero
		// denominator leaves the factor at 1.
		if (den_NEW != 0) FC_NEW = FC_NEW - num/den_NEW;
		if (den != 0) FC = FC - num/den;

		// FC_NEW is kept at least FC, and when there is no positive excess it is replaced by FC,
		// so both keys then hold the same value.
		FC_NEW = Math.max(FC_NEW, FC);
		if ((((costiResid)/100D)-Costi_max) <= 0) FC_NEW = FC;

		hashcampi.put("KNFCDI", String.valueOf(FC));
		hashcampi.put("KNFCNO", String.valueOf(FC_NEW));
		// costiResid is already multiplied by 100, so 8000 / 1000 gives 8 percent; a zero
		// valoreProduzione yields infinity or NaN and throws ArithmeticException after the two
		// keys have been written.
		valoreCalcolato = costiResid/ valoreProduzione;
		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}else throw new ArithmeticException();
	}

	/**
	 * Follows the scheme of formulaCA05_740, but residual costs are getOneriDiversi net of
	 * getOneriGiornaliOmaggio, floored at zero, plus getComponentiNegativeNettoUtili, and the
	 * factors come from the UG40U helpers.
	 */
	protected void formulaCA06_740() throws Exception {
		costiResid = (Math.max((CalcoliUtili.getOneriDiversi(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi)),0) + CalcoliUtili.getComponentiNegativeNettoUtili(hashcampi)) * 100D; 
		double costr = CalcoliUtili.getDoubleValue("D07901", hashcampi) + CalcoliUtili.getDoubleValue("D08101", hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) -
				( CalcoliUtili.getDoubleValue("D07801", hashcampi) + CalcoliUtili.getDoubleValue("D08001", hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi)); 
		valoreProduzione = CalcoliUtili.getRicavi2007(hashcampi) - CalcoliUtili.getCvAggi(hashcampi) + CalcoliUtili.getRicaviAggi(hashcampi) + costr;
		double Costi_max = CalcoliUtili.roundSas8(((valoreProduzione * ind_max)/100D), 0);
		double num = CalcoliUtili.getnumFC_UG40U(hashcampi);
		double den = CalcoliUtili.getdenomFC_UG40U(hashcampi,false);
		// denominatore incrementato dell'eccedenza dei costi residuali rispetto al massimo
		double den_NEW = CalcoliUtili.getdenomFC_UG40U(hashcampi,false) + (((costiResid)/100D)-Costi_max) ;
		double FC_NEW = 1D; double FC = 1D;
		if (den_NEW != 0) FC_NEW = FC_NEW - num/den_NEW;
		// Here both factors are floored at zero and FC_NEW is not compared with FC; the fallback
		// below still sets it to FC when there is no excess.
		FC_NEW = Math.max(FC_NEW, 0);
		if (den != 0) {FC = FC - num/den;}
		FC = Math.max(FC, 0D);
		if ((((costiResid)/100D)-Costi_max) <= 0) FC_NEW = FC;

		hashcampi.put("KNFCDI", String.valueOf(FC));
		hashcampi.put("KNFCNO", String.valueOf(FC_NEW));
		valoreCalcolato= costiResid/valoreProduzione;
		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			// The rounded percentage is also floored at zero.
			valoreCalcolato = Math.max(CalcoliUtili.roundSas8(valoreCalcolato, 2),0);
		}else throw new ArithmeticException();

	}

	/**
	 * Reads its inputs through the position-based helper objects instead of hashcampi;
	 * oneriDiversiGestioneNetto is floored at zero, while altriComponentiNegative is used as
	 * returned.
	 */
	protected void formulaCA2013_1_740() throws Exception {
		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
		MargineVG40U margine = new MargineVG40U(calcolo);
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		double ricavi = formuleRicavi.getRICAVI();
		double altriComponentiNegative = margine.getAltriComponentiNegativeAlNettoDegliUtiliDegliAssociati(calcolo.getPosizione());
		double oneriDiversiGestioneNetto = Math.max(calcoliF.getOneriDiversiGestioneNetto(calcolo.getPosizione()), 0D);
		double rimanenze_finali_costr_euro = margine.getRimanenze_finali_costr_euro(calcolo.getPosizione());
		double esistenze_iniziali_costr_euro = margine.getEsistenze_iniziali_costr_euro(calcolo.getPosizione());
		double somma_costr = rimanenze_finali_costr_euro - esistenze_iniziali_costr_euro;
		valoreProduzione = ricavi + somma_costr;
		// Computed before valoreProduzione is checked for zero; a zero divisor gives infinity or
		// NaN, which throws ArithmeticException only at the end, after the keys are written.
		valoreCalcolato = (((oneriDiversiGestioneNetto + altriComponentiNegative)  * 100D)/ valoreProduzione);
		// Stored multiplied by 100 for the CO and MR variants that divide by 100, whereas the
		// excess test below uses the unscaled costiResidui.
		costiResid = (oneriDiversiGestioneNetto + altriComponentiNegative) * 100;
		boolean IncidenzaDeiCostiCalcolabile = false;

		if (valoreProduzione != 0)
			IncidenzaDeiCostiCalcolabile = true;

		FC_VG40U fc = new FC_VG40U(calcolo.getPosizione());
		double FC = fc.getFC_VG40U(hashcampi,false);
		double FC_NEW = 0D;

		double costi_Max = CalcoliUtili.roundSas8(((valoreProduzione * ind_max)/100D), 0);
		double costiResidui = oneriDiversiGestioneNetto + altriComponentiNegative;
		// FC_NEW is recomputed by FC_VG40U only when valoreProduzione is non-zero and the unscaled
		// residual costs exceed the rounded maximum; e.g. 60 against a maximum of 50 qualifies, 50
		// does not.
		if(IncidenzaDeiCostiCalcolabile&&( costiResidui- costi_Max) > 0)
			FC_NEW = fc.getFC_NEW_VG40U(hashcampi, ind_max, IncidenzaDeiCostiCalcolabile,FC,false);		
		else 
			FC_NEW = FC;

		hashcampi.put("KNFCDI", String.valueOf(FC));
		hashcampi.put("KNFCNO", String.valueOf( FC_NEW ));

		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		}else throw new ArithmeticException();
	}


	/**
	 * Unlike the variants that multiply by 100, this one keeps costiResid in currency units, so
	 * among the CO and MR variants only formulaCO2013_2_740 and formulaMR2013_2_740 read it at the
	 * same scale.
	 */
	protected void formulaCA2013_VG69U_740() throws Exception {
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		CalcoliQuadroF_VG69U formuleQuadroF_VG69U = new CalcoliQuadroF_VG69U(hashcampi);
		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		// CE_SPS_DIP is built with true here and with false in the VK23U variant.
		CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(hashcampi, true);
		double oneriDiversiDiGestioneAlNetto = calcoliF.getOneriDiversiGestioneNetto(hashcampi);
		double altreComponentiNegativeAlNettoDegliUtiliAgliAssociati = calcoliF.getDeltaComponentiNegativi(hashcampi);
		double ricavi = formuleRicavi.getRICAVI();
		double esistenze_iniziali_costr_euro = formuleQuadroF_VG69U.getEsistenze_iniziali_costr_euro();
		double rimanenze_finali_costr_euro = formuleQuadroF_VG69U.getRimanenze_finali_costr_euro();
		double somma_costr = rimanenze_finali_costr_euro - esistenze_iniziali_costr_euro;
		valoreProduzione = ricavi + somma_costr;

		FC_VG69U formuleFC_VG69U = new FC_VG69U();
		double CE_SERVIZI_EURO = formuleCeServizi.getCE_SERVIZI_EURO();
		double CE_SPS_DIP_EURO = formuleCeSpsDip.getCE_SPS_DIP_EURO(false);
		double FC = formuleFC_VG69U.getFC(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO);
		double FC_NEW = 0D;

		costiResid = oneriDiversiDiGestioneAlNetto + altreComponentiNegativeAlNettoDegliUtiliAgliAssociati;
		double costi_Max = CalcoliUtili.roundSas8((valoreProduzione * ind_max) / 100D, 0);
		// Example: valoreProduzione 1000 and ind_max 5 give costi_Max 50; costiResid 70 exceeds
		// it, so getFC_NEW is called, and a result below FC is raised to FC.
		if (valoreProduzione != 0 && costiResid - costi_Max > 0) {
			FC_NEW = formuleFC_VG69U.getFC_NEW(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO, costiResid, costi_Max);
			if (FC_NEW < FC) FC_NEW = FC;
		} else
			FC_NEW = FC;

		hashcampi.put("KNFCDI", String.valueOf(FC));
		hashcampi.put("KNFCNO", String.valueOf(FC_NEW));

        // The factor of 100 is applied here rather than to costiResid, so 70 / 1000 gives 7
        // percent; a zero valoreProduzione throws ArithmeticException after the keys are stored.
        valoreCalcolato = (costiResid * 100) / valoreProduzione;
		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else throw new ArithmeticException();


	}

	/**
	 * Mirrors formulaCA2013_VG69U_740 with the VK23U helpers; the staff cost input comes from
	 * getMAX_CE_SPS_DIP_EURO, and CE_SPS_DIP is built with false.
	 */
	protected void formulaCA2013_VK23U_740() throws Exception {
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		CalcoliQuadroF_VK23U formuleQuadroF_VK23U = new CalcoliQuadroF_VK23U(hashcampi);
		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(hashcampi, false);
		double oneriDiversiDiGestioneAlNetto = calcoliF.getOneriDiversiGestioneNetto(hashcampi);
		double altreComponentiNegativeAlNettoDegliUtiliAgliAssociati = calcoliF.getDeltaComponentiNegativi(hashcampi);
		double ricavi = formuleRicavi.getRICAVI();
		double esistenze_iniziali_costr_euro = formuleQuadroF_VK23U.getEsistenze_iniziali_costr_euro();
		double rimanenze_finali_costr_euro = formuleQuadroF_VK23U.getRimanenze_finali_costr_euro();
		valoreProduzione = ricavi + (rimanenze_finali_costr_euro - esistenze_iniziali_costr_euro);

		FC_VK23U formuleFC_VK23U= new FC_VK23U();
		double CE_SERVIZI_EURO = formuleCeServizi.getCE_SERVIZI_EURO();
		double CE_SPS_DIP_EURO = formuleCeSpsDip.getMAX_CE_SPS_DIP_EURO(false);
		double FC = formuleFC_VK23U.getFC(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO);
		double FC_NEW = 0D;

		costiResid = oneriDiversiDiGestioneAlNetto + altreComponentiNegativeAlNettoDegliUtiliAgliAssociati;
		double costi_Max = CalcoliUtili.roundSas8((valoreProduzione * ind_max) / 100D, 0);
		if (valoreProduzione != 0 && costiResid - costi_Max > 0) {

			FC_NEW = formuleFC_VK23U.getFC_NEW(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO, costiResid, costi_Max);
			if (FC_NEW < FC) FC_NEW = FC;

		} else
			FC_NEW = FC;


		hashcampi.put("KNFCDI", String.valueOf(FC));
		hashcampi.put("KNFCNO", String.valueOf(FC_NEW));

		valoreCalcolato = (costiResid * 100) / valoreProduzione;
		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else
			throw new ArithmeticException();
	}



	/**
	 * Residual costs are computed as in formulaCA05_740, with other closing and opening fields and
	 * the UG69U factor helpers; both factors are floored at zero and FC_NEW is also kept at least
	 * FC.
	 */
	protected void formulaCA07_740() throws Exception {
		costiResid = Math.max((CalcoliUtili.getCostiResiduali(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi)),0) * 100D; 
		double costr = CalcoliUtili.getDoubleValue("D02901", hashcampi) + CalcoliUtili.getDoubleValue("D05401", hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) -
				( CalcoliUtili.getDoubleValue("D02801", hashcampi) + CalcoliUtili.getDoubleValue("D05301", hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi));
		valoreProduzione = CalcoliUtili.getRicavi2007(hashcampi) - CalcoliUtili.getCvAggi(hashcampi) + CalcoliUtili.getRicaviAggi(hashcampi) + costr;
		double Costi_max = CalcoliUtili.roundSas8(((valoreProduzione * ind_max)/100D), 0);
		double num = CalcoliUtili.getnumFC_UG69U(hashcampi);
		double den = CalcoliUtili.getdenomFC_UG69U(hashcampi,false);
		// denominatore incrementato dell'eccedenza dei costi residuali rispetto al massimo
		double den_NEW = CalcoliUtili.getdenomFC_UG69U(hashcampi,false) + (((costiResid)/100D)-Costi_max) ;
		double FC_NEW = 1D; double FC = 1D;
		if(den_NEW!=0)
			FC_NEW = FC_NEW - num/den_NEW;
		FC_NEW = Math.max(FC_NEW, 0d);
		if (den != 0)
			FC = FC - num / den;
		FC = Math.max(FC, 0d);
		FC_NEW = Math.max(FC_NEW, FC);
		if (((costiResid / 100D) - Costi_max) <= 0) FC_NEW = FC;

		hashcampi.put("KNFCDI", String.valueOf(FC));
		hashcampi.put("KNFCNO", String.valueOf( FC_NEW ));
		// Floored at zero before the finiteness check; 0/0 gives NaN, which passes through
		// Math.max, so that case still throws.
		valoreCalcolato = Math.max(0D,costiResid/ valoreProduzione);
		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}else throw new ArithmeticException();
	}

	/**
	 * Compares unscaled residual costs with the unrounded maximum: valoreProduzione 1000 and
	 * ind_max 5 give 50, so costiResid 5001 (50.01) sets coerente to 1 and 5000 sets it to 0.
	 */
	protected void formulaCO03_740() throws Exception {
		double costi_MAX = (valoreProduzione * ind_max)/100D;
		double costiRes_  = costiResid / 100D;
		if(costiRes_ > costi_MAX)
			coerente=1;
		else 
			coerente = 0;
	}
	protected void formulaCO2013_1_740() throws Exception {
		// A production value of zero or below sets coerente to 0 without the comparison.
		if (valoreProduzione <= 0) { 
			coerente = 0;
		} else {
			double costi_MAX = (valoreProduzione * ind_max)/100D;
			double costiRes_  = costiResid / 100D;
			if(costiRes_ > costi_MAX)
				coerente=1;
			else 
				coerente = 0;
		}
	}
	protected void formulaCO2013_2_740() throws Exception {
		if (valoreProduzione <= 0) {
			coerente = 0;
		}
		else {
			// The maximum is rounded with roundSas8 as in the CA variants and compared with
			// costiResid unscaled, as the VG69U and VK23U variants store it; formulaCO2013_1_740
			// uses the exact product instead.
			double Costi_max = CalcoliUtili.roundSas8((valoreProduzione * ind_max)/100D, 0);
			if(costiResid > Costi_max)
				coerente=1;
			else 
				coerente = 0;
		}
	}

	/**
	 * Same test as formulaCO03_740.
	 */
	protected void formulaCO05_740() throws Exception {
		double costi_MAX = (valoreProduzione * ind_max)/100D;
		double costiRes_  = costiResid / 100D;
		if(costiRes_ > costi_MAX)
			coerente=1;
		else 
			coerente = 0;
	}

	/**
	 * Same test as formulaCO03_740.
	 */
	protected void formulaCO06_740() throws Exception {
		double costi_MAX = (valoreProduzione * ind_max)/100D;
		double costiRes_  = costiResid / 100D;
		if(costiRes_ > costi_MAX)
			coerente=1;
		else 
			coerente = 0;
	}

	/**
	 * Relies on KNFCDI and KNFCNO written by a CA variant that multiplies costiResid by 100, and
	 * on RIC_TEO set in valorizzaProprieta.
	 */
	protected void formulaMR07_740() throws Exception {
		// Leggo i valori di FC e FC_NEW dalla HashCampi
		double MAGG_RIC_FC_NEW = 0D; 
		double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
		// FC_NEW is floored at zero when read, whereas formulaMR2013_1_740 and formulaMR2013_2_740
		// use the stored value as is.
		double FC_NEW =Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0d); 
		double Costi_max = CalcoliUtili.roundSas8((valoreProduzione * ind_max)/100D, 0);
		// Ricalcolo il RIC_TEO_NEW
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
		// Calcolo il Maggior ricavo aggiuntivo.
		if (FC_NEW > FC)
			MAGG_RIC_FC_NEW = RIC_TEO_NEW - RIC_TEO;
		else
			MAGG_RIC_FC_NEW = 0D;
		// Calcolo il ricavo normalizzato
		ricavoNormalizzato= RIC_TEO_NEW;
		// Calcolo il maggior ricavo, costi_max, coeff costi
		maggiorRicavo = CalcoliUtili.roundSas8((((this.costiResid/ 100D) - Costi_max)* FC_NEW *COEFF_COSTI + MAGG_RIC_FC_NEW),0);
		// valoreNormale holds the maximum as an amount, not a percentage like valoreCalcolato.
		valoreNormale = Costi_max;
		// Writes back the coefficient that valorizzaProprieta copied from coeffMR.
		this.coeffMR = COEFF_COSTI;
	}

	/**
	 * Same as formulaMR07_740, except that FC_NEW is not floored at zero when read; it expects
	 * costiResid multiplied by 100.
	 */
	protected void formulaMR2013_1_740() throws Exception {
		double MAGG_RIC_FC_NEW = 0D;
		double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
		double FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);
		double Costi_max = CalcoliUtili.roundSas8((valoreProduzione * ind_max) / 100D, 0);
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
		if (FC_NEW > FC)
			MAGG_RIC_FC_NEW = RIC_TEO_NEW - RIC_TEO;
		else
			MAGG_RIC_FC_NEW = 0D;
		ricavoNormalizzato = RIC_TEO_NEW;
		maggiorRicavo = CalcoliUtili.roundSas8((((this.costiResid / 100D) - Costi_max) * FC_NEW * COEFF_COSTI + MAGG_RIC_FC_NEW), 0);
		valoreNormale = Costi_max;
		this.coeffMR = COEFF_COSTI;
	}

	/**
	 * Uses costiResid unscaled, as stored by the VG69U and VK23U variants, and leaves coeffMR
	 * unchanged.
	 */
	protected void formulaMR2013_2_740() throws Exception {
		double MAGG_RIC_FC_NEW = 0D;
		double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
		double FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);
		double costi_Max = CalcoliUtili.roundSas8((valoreProduzione * ind_max) / 100D, 0);
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
		if (FC_NEW > FC)
			MAGG_RIC_FC_NEW = RIC_TEO_NEW - RIC_TEO;
		else
			MAGG_RIC_FC_NEW = 0D;
		ricavoNormalizzato= RIC_TEO_NEW;
		// Example: excess 70 - 50 = 20 with FC_NEW 0.6 and COEFF_COSTI 1.5 gives 18, plus any
		// extra revenue, before rounding.
		maggiorRicavo = CalcoliUtili.roundSas8((((costiResid - costi_Max) * FC_NEW) * COEFF_COSTI + MAGG_RIC_FC_NEW), 0);
		valoreNormale = costi_Max;
	}


	protected void formulaMR08_740() throws Exception {
		double MAGG_RIC_FC_NEW=0D; 
		double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
		double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0d); 
		double Costi_max = CalcoliUtili.roundSas8((valoreProduzione * ind_max)/100D, 0);
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
		if (FC_NEW > FC)
			MAGG_RIC_FC_NEW = RIC_TEO_NEW - RIC_TEO;
		else
			MAGG_RIC_FC_NEW = 0D;

		// D00801 is used as a percentage: a value of 30 gives PESO_TA 0.7, reducing the cost part
		// of maggiorRicavo by 30 percent; the extra revenue term is not weighted.
		double PESO_TA = (100 - CalcoliUtili.getDoubleValue("D00801", hashcampi))/100D;
		// Calcolo il ricavo normalizzato e il maggior ricavo
		ricavoNormalizzato= RIC_TEO_NEW;
		maggiorRicavo = CalcoliUtili.roundSas8((((this.costiResid / 100D) - Costi_max)*FC_NEW* COEFF_COSTI*PESO_TA+ MAGG_RIC_FC_NEW),0);
		valoreNormale = Costi_max;
		this.coeffMR = COEFF_COSTI;
	}
	/**
	 * Same computation as formulaMR07_740.
	 */
	protected void formulaMR09_740() throws Exception {
		double MAGG_RIC_FC_NEW = 0D; 
		double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
		double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0d); 
		double Costi_max = CalcoliUtili.roundSas8((valoreProduzione * ind_max)/100D, 0);
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
		if (FC_NEW > FC)
			MAGG_RIC_FC_NEW = RIC_TEO_NEW - RIC_TEO;
		else
			MAGG_RIC_FC_NEW = 0D;

		ricavoNormalizzato= RIC_TEO_NEW;
		maggiorRicavo = CalcoliUtili.roundSas8((((this.costiResid / 100D) - Costi_max)* FC_NEW *COEFF_COSTI+ MAGG_RIC_FC_NEW),0);
		valoreNormale = Costi_max;
		this.coeffMR = COEFF_COSTI;
	}
	/**
	 * Adds to the superclass check the condition that valoreProduzione is not negative; zero
	 * passes, and formulaCO2013_1_740 and formulaCO2013_2_740 then set coerente to 0.
	 */
	@Override
	protected boolean coerenzaCalcolabile() {

		if(super.coerenzaCalcolabile()&&(valoreProduzione>=0))
			return true;
		else 
			return false;


	}

	/**
	 * Returns 0 until an MR variant has run.
	 */
	public double getRicavoNormalizzato() {
		return ricavoNormalizzato;
	}

	public void setRicavoNormalizzato(double ricavoNormalizzato) {
		this.ricavoNormalizzato = ricavoNormalizzato;
	}

}
