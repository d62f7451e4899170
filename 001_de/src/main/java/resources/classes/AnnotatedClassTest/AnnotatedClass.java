package resources.classes.AnnotatedClassTest;

/**
 * Input of AnnotationReaderTest: the class, its method getName and the parameter of setName are
 * annotated. The members of each annotation are given in declaration order.
 */
@Anno(1)
@EnumAnnotation(TestEnum.EINS)
@ComplexAnnotation(value = @EnumAnnotation(TestEnum.ZWEI), year = @Anno(2003), test = "Testi")
@ConstantAnnotation(byteValue = 13, charValue = 'C', intValue = 222, shortValue = 44, booleanValue = true,
		floatValue = 0.5f, longValue = 2004L, doubleValue = 7200.0, stringValue = "konstant")
@PrettyPrinter(value = TestFormatter.class, input = int[].class)
public class AnnotatedClass {

	/**
	 * Only getName and setName use this field. The annotations are what matter.
	 */
	private String name;

	/**
	 * The same annotation types appear with other values. PrettyPrinter sets only value here, so
	 * input is absent from the attribute.
	 */
	@Anno(2)
	@EnumAnnotation(TestEnum.EINS)
	@ComplexAnnotation(value = @EnumAnnotation(TestEnum.EINS), year = @Anno(2004), test = "getter")
	@ConstantAnnotation(byteValue = 1, charValue = 'g', intValue = 2, shortValue = 3, booleanValue = false,
			floatValue = 4f, longValue = 5L, doubleValue = 6.0, stringValue = "getter")
	@PrettyPrinter(TestFormatter.class)
	public String getName() {
		return name;
	}

	/**
	 * A parameter annotation goes to RuntimeVisibleParameterAnnotations of setName, not to the
	 * method annotations.
	 */
	public void setName(
			@ComplexAnnotation(value = @EnumAnnotation(TestEnum.DREI), year = @Anno(1999), test = "methode") String name) {
		this.name = name;
	}
}
