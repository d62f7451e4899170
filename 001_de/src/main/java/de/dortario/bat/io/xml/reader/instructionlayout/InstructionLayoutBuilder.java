/*
 * Maps an instruction element to the layout object that computes that instruction's effect on
 * operand types, choosing by the element's name alone. instance() hands out one lazily created
 * shared builder, and buildInstructionLayout compares the name against a fixed list and returns a
 * layout for the first match. Several names share a layout: add, sub, mul, div and rem all go to
 * ArithmeticInstructionLayout, and catch and catch-any go to CATCHLayout. An unknown name yields
 * null, so callers must check the result before use.
 */
package de.dortario.bat.io.xml.reader.instructionlayout;

import org.jdom.Element;

public class InstructionLayoutBuilder {

    /**
     * Holds the single builder handed out by instance(); it stays null until the first call.
     */
    private static InstructionLayoutBuilder instance;

    /**
     * Creates the builder on first use and returns that same object afterwards; the builder has no
     * instance fields, so sharing it carries no data between calls.
     */
    public static InstructionLayoutBuilder instance() {
        if (instance == null) {
            instance = new InstructionLayoutBuilder();
        }
        return instance;
    }

    /**
     * getName() gives the element's local name without any namespace prefix, and no attribute is
     * read here; each layout reads its own attributes later.
     */
    public InstructionLayout buildInstructionLayout(Element instructionElement) {
        String instructionName = instructionElement.getName();
        if (instructionName.equals("aconst_null")) {
            return new ACONST_NULLLayout(instructionElement);
        }
        // The arithmetic names are distinguished only by the element name, which
        // ArithmeticInstructionLayout receives with the element.
        if (instructionName.equals("add")) {
            return new ArithmeticInstructionLayout(instructionElement);
        }
        if (instructionName.equals("and")) {
            return new ANDLayout(instructionElement);
        }
        if (instructionName.equals("arraylength")) {
            return new ARRAYLENGTHLayout(instructionElement);
        }
        if (instructionName.equals("arrayload")) {
            return new ArrayLOADLayout(instructionElement);
        }
        if (instructionName.equals("arraystore")) {
            return new ArraySTORELayout(instructionElement);
        }
        if (instructionName.equals("athrow")) {
            return new ATHROWLayout(instructionElement);
        }
        // Both handler names build the same layout class.
        if (instructionName.equals("catch") || instructionName.equals("catch-any")) {
            return new CATCHLayout(instructionElement);
        }
        if (instructionName.equals("checkcast")) {
            return new CHECKCASTLayout(instructionElement);
        }
        if (instructionName.equals("classconst")) {
            return new CLASSCONSTLayout(instructionElement);
        }
        if (instructionName.equals("fp_cmp")) {
            return new FPCMPLayout(instructionElement);
        }
        if (instructionName.equals("long_cmp")) {
            return new CMPLayout(instructionElement);
        }
        if (instructionName.equals("convertto")) {
            return new CONVERSIONLayout(instructionElement);
        }
        if (instructionName.equals("dconst")) {
            return new DCONSTLayout(instructionElement);
        }
        if (instructionName.equals("div")) {
            return new ArithmeticInstructionLayout(instructionElement); //DIV
        }
        if (instructionName.equals("dup")) {
            return new DUPLayout(instructionElement);
        }
        if (instructionName.equals("fconst")) {
            return new FCONSTLayout(instructionElement);
        }
        if (instructionName.equals("get")) {
            return new GetLayout(instructionElement);
        }
        // The single "if" name covers every branch form; IFCmpLayout splits them further by the
        // operator attribute.
        if (instructionName.equals("goto")) {
            return new GOTOLayout(instructionElement);
        }
        if (instructionName.equals("iconst")) {
            return new ICONSTLayout(instructionElement);
        }
        if (instructionName.equals("if")) {
            return new IFCmpLayout(instructionElement);
        }
        // inc maps to IINCLayout, which leaves stack and heap as they are.
        if (instructionName.equals("inc")) {
            return new IINCLayout(instructionElement);
        }
        if (instructionName.equals("instanceof")) {
            return new INSTANCEOFLayout(instructionElement);
        }
        if (instructionName.equals("invoke")) {
            return new InvokeLayout(instructionElement);
        }
        if (instructionName.equals("jsr")) {
            return new JSRLayout(instructionElement);
        }
        if (instructionName.equals("lconst")) {
            return new LCONSTLayout(instructionElement);
        }
        if (instructionName.equals("load")) {
            return new LoadLayout(instructionElement);
        }
        if (instructionName.equals("monitorenter")) {
            return new MONITORENTERLayout(instructionElement);
        }
        if (instructionName.equals("monitorexit")) {
            return new MONITOREXITLayout(instructionElement);
        }
        if (instructionName.equals("mul")) {
            return new ArithmeticInstructionLayout(instructionElement); //MUL
        }
        if (instructionName.equals("neg")) {
            return new NEGLayout(instructionElement);
        }
        if (instructionName.equals("newarray")) {
            return new NEWARRAYLayout(instructionElement);
        }
        // Test order does not change the outcome, because each test is an exact equality on
        // distinct names, so "new" and "newarray" cannot clash.
        if (instructionName.equals("new")) {
            return new NEWLayout(instructionElement);
        }
        if (instructionName.equals("nop")) {
            return new NOPLayout(instructionElement);
        }
        if (instructionName.equals("or")) {
            return new ORLayout(instructionElement);
        }
        if (instructionName.equals("pop")) {
            return new POPLayout(instructionElement);
        }
        if (instructionName.equals("put")) {
            return new PutLayout(instructionElement);
        }
        if (instructionName.equals("rem")) {
            return new ArithmeticInstructionLayout(instructionElement); //REM
        }
        if (instructionName.equals("ret")) {
            return new RETLayout(instructionElement);
        }
        if (instructionName.equals("return")) {
            return new ReturnLayout(instructionElement);
        }
        if (instructionName.equals("shl")) {
            return new SHLLayout(instructionElement);
        }
        if (instructionName.equals("shr")) {
            return new SHRLayout(instructionElement);
        }
        if (instructionName.equals("store")) {
            return new StoreLayout(instructionElement);
        }
        if (instructionName.equals("stringconst")) {
            return new STRINGCONSTLayout(instructionElement);
        }
        if (instructionName.equals("sub")) {
            return new ArithmeticInstructionLayout(instructionElement); //SUB
        }
        if (instructionName.equals("swap")) {
            return new SWAPLayout(instructionElement);
        }
        if (instructionName.equals("switch")) {
            return new SwitchLayout(instructionElement);
        }
        if (instructionName.equals("ushr")) {
            return new USHRLayout(instructionElement);
        }
        if (instructionName.equals("xor")) {
            return new XORLayout(instructionElement);
        }
        // Unmatched names fall through to null instead of throwing; matching is case-sensitive, so
        // "ADD" also returns null.
        return null;
    }
}
