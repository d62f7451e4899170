/*
 * Runs all six int comparison operators, then identity comparisons on two Integer objects; each
 * branch only reassigns locals, so nothing is returned.
 */
package resources.classes.xmlreader;

public class IFCmpInstructions{
	
	public IFCmpInstructions(){
		
	}

	public void if_icmpInstructions() {
		int i = 0;
		int j = 1;
		
		if (i == j)
			i = j;
		
		else 
			j = i;		
		if (i != j)
			i = j;
		
		else 
			j = i;
		if (i < j)
			i = j;
		
		else 
			j = i;
		if (i > j)
			i = j;
		
		else 
			j = i;
		if (i <= j)
			i = j;
		
		else 
			j = i;
		if (i >= j)
			i = j;
		
		else 
			j = i;			
	}
	
	public void if_acmpInstructions() {
		
		Integer i = new Integer(0);
		Integer j = new Integer(1);
		
		// Compares references: two separately constructed Integer objects are distinct, so this is
		// false.
		if (i == j) i = j;
		
		
		
		if (i != j) i = j;
	}
}
