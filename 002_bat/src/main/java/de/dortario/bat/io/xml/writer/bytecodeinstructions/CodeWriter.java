/*
 * Serializes a method's Code into a BAT XML "code" element and appends it to a caller's element. A
 * static table maps each virtual opcode to a shared InstructionWriter. serialize first walks the
 * exception handlers and queues try-start, try-end and catch marker elements, keyed by
 * instruction, in the before and after tables. It then optionally writes local variables, and
 * walks the instruction list emitting each instruction's queued before-markers, the instruction
 * itself and its queued after-markers through a WrapperHandler. When configured, a flow-graph
 * section follows that lists basic blocks, their edges and each handler's try blocks and catch
 * entry, linked by the IDs the InstructionToIDResolver hands out.
 */
package de.dortario.bat.io.xml.writer.bytecodeinstructions;

import de.dortario.bat.classfile.structure.Code;
import de.dortario.bat.classfile.structure.ExceptionHandler;
import de.dortario.bat.classfile.structure.LocalVariable;
import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.executiongraph.BasicBlock;
import de.dortario.bat.instruction.executiongraph.ExecutionGraph;
import de.dortario.bat.instruction.executiongraph.ExitBlock;
import de.dortario.bat.io.xml.Constants;
import de.dortario.bat.io.xml.writer.UniqueID;
import de.dortario.bat.io.xml.writer.XMLClassFileWriterConfiguration;
import de.dortario.bat.util.BATIterator;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jdom.Element;

/**
 * Holds per-instance tables of marker elements, so markers registered before or during one
 * serialize call stay in this object; nothing here removes entries afterwards.
 */
public class CodeWriter {

	// Indexed by the virtual opcode of an instruction
	private static final InstructionWriter[] instructionWriters ;

	static {
		// Slots 0 to 128 are indexed by virtual opcode; a slot left unregistered stays null, and
		// dispatching an instruction with that opcode in serialize would throw a
		// NullPointerException. Several opcodes share one writer singleton, e.g. slots 16, 17 and
		// 18 all use ArrayLOADWriter.
		instructionWriters = new InstructionWriter[129];
		registerInstructionWriter(16, ArrayLOADWriter.instance());
		registerInstructionWriter(29, ArraySTOREWriter.instance());
		registerInstructionWriter(1, ACONST_NULLWriter.instance());		
		registerInstructionWriter(11, LoadWriter.instance());				
		registerInstructionWriter(122, ReturnWriter.instance());		
		registerInstructionWriter(84, ARRAYLENGTHWriter.instance());		
		registerInstructionWriter(24, StoreWriter.instance());				
		registerInstructionWriter(85, ATHROWWriter.instance());		
		registerInstructionWriter(17, ArrayLOADWriter.instance());				
		registerInstructionWriter(30, ArraySTOREWriter.instance());		
		registerInstructionWriter(18, ArrayLOADWriter.instance());				
		registerInstructionWriter(31, ArraySTOREWriter.instance());		
		registerInstructionWriter(86, CHECKCASTWriter.instance());				
		registerInstructionWriter(79, CONVERSIONWriter.instance());		
		registerInstructionWriter(45, ADDWriter.instance());				
		registerInstructionWriter(15, ArrayLOADWriter.instance());		
		registerInstructionWriter(28, ArraySTOREWriter.instance());				
		registerInstructionWriter(98, CMPGWriter.instance());		
		registerInstructionWriter(97, CMPLWriter.instance());
		registerInstructionWriter(5, DCONSTWriter.instance());		
		registerInstructionWriter(57, DIVWriter.instance());				
		registerInstructionWriter(10, LoadWriter.instance());		
		registerInstructionWriter(53, MULWriter.instance());
		registerInstructionWriter(65, NEGWriter.instance());
		registerInstructionWriter(61, REMWriter.instance());
		registerInstructionWriter(121, ReturnWriter.instance());
		registerInstructionWriter(23, StoreWriter.instance());
		registerInstructionWriter(49, SUBWriter.instance());
		registerInstructionWriter(35, DUPWriter.instance());
		registerInstructionWriter(38, DUP2Writer.instance());
		registerInstructionWriter(39, DUP2_X1Writer.instance());
		registerInstructionWriter(40, DUP2_X2Writer.instance());
		registerInstructionWriter(36, DUP_X1Writer.instance());
		registerInstructionWriter(37, DUP_X2Writer.instance());
		registerInstructionWriter(44, ADDWriter.instance());
		registerInstructionWriter(14, ArrayLOADWriter.instance());
		registerInstructionWriter(27, ArraySTOREWriter.instance());
		registerInstructionWriter(96, CMPGWriter.instance());
		registerInstructionWriter(95, CMPLWriter.instance());
		registerInstructionWriter(4, FCONSTWriter.instance());
		registerInstructionWriter(56, DIVWriter.instance());
		registerInstructionWriter(9, LoadWriter.instance());
		registerInstructionWriter(52, MULWriter.instance());
		registerInstructionWriter(64, NEGWriter.instance());
		registerInstructionWriter(60, REMWriter.instance());
		registerInstructionWriter(120, ReturnWriter.instance());
		registerInstructionWriter(22, StoreWriter.instance());
		registerInstructionWriter(48, SUBWriter.instance());
		registerInstructionWriter(126, GetWriter.instance());
		registerInstructionWriter(124, GetWriter.instance());
		registerInstructionWriter(113, GOTOWriter.instance());
		registerInstructionWriter(42, ADDWriter.instance());
		registerInstructionWriter(12, ArrayLOADWriter.instance());
		registerInstructionWriter(72, ANDWriter.instance());
		registerInstructionWriter(25, ArraySTOREWriter.instance());
		registerInstructionWriter(2, ICONSTWriter.instance());
		registerInstructionWriter(54, DIVWriter.instance());
		registerInstructionWriter(111, IF_CMPEQWriter.instance());
		registerInstructionWriter(112, IF_CMPNEWriter.instance());
		registerInstructionWriter(105, IF_CMPEQWriter.instance());
		registerInstructionWriter(108, IF_CMPGEWriter.instance());
		registerInstructionWriter(109, IF_CMPGTWriter.instance());
		registerInstructionWriter(110, IF_CMPLEWriter.instance());
		registerInstructionWriter(107, IF_CMPLTWriter.instance());
		registerInstructionWriter(106, IF_CMPNEWriter.instance());
		registerInstructionWriter(99, IFEQWriter.instance());		
		registerInstructionWriter(102, IFGEWriter.instance());
		registerInstructionWriter(103, IFGTWriter.instance());
		registerInstructionWriter(104, IFLEWriter.instance());
		registerInstructionWriter(101, IFLTWriter.instance());
		registerInstructionWriter(100, IFNEWriter.instance());
		registerInstructionWriter(91, IFNONNULLWriter.instance());
		registerInstructionWriter(90, IFNULLWriter.instance());
		registerInstructionWriter(78, IINCWriter.instance());
		registerInstructionWriter(7, LoadWriter.instance());
		registerInstructionWriter(50, MULWriter.instance());
		registerInstructionWriter(62, NEGWriter.instance());
		registerInstructionWriter(87, INSTANCEOFWriter.instance());
		registerInstructionWriter(93, InvokeWriter.instance());
		registerInstructionWriter(83, InvokeWriter.instance());
		registerInstructionWriter(92, InvokeWriter.instance());
		registerInstructionWriter(82, InvokeWriter.instance());
		registerInstructionWriter(74, ORWriter.instance());
		registerInstructionWriter(58, REMWriter.instance());
		registerInstructionWriter(118, ReturnWriter.instance());
		registerInstructionWriter(66, SHLWriter.instance());
		registerInstructionWriter(68, SHRWriter.instance());
		registerInstructionWriter(20, StoreWriter.instance());
		registerInstructionWriter(46, SUBWriter.instance());
		registerInstructionWriter(70, USHRWriter.instance());		
		registerInstructionWriter(76, XORWriter.instance());		
		registerInstructionWriter(114, JSRWriter.instance());
		registerInstructionWriter(43, ADDWriter.instance());
		registerInstructionWriter(13, ArrayLOADWriter.instance());
		registerInstructionWriter(73, ANDWriter.instance());		
		registerInstructionWriter(26, ArraySTOREWriter.instance());
		registerInstructionWriter(94, LCMPWriter.instance());		
		registerInstructionWriter(3, LCONSTWriter.instance());		
		registerInstructionWriter(55, DIVWriter.instance());
		registerInstructionWriter(8, LoadWriter.instance());		
		registerInstructionWriter(51, MULWriter.instance());
		registerInstructionWriter(63, NEGWriter.instance());
		registerInstructionWriter(117, LOOKUPSWITCHWriter.instance());
		registerInstructionWriter(75, ORWriter.instance());
		registerInstructionWriter(59, REMWriter.instance());
		registerInstructionWriter(119, ReturnWriter.instance());
		registerInstructionWriter(67, SHLWriter.instance());
		registerInstructionWriter(69, SHRWriter.instance());
		registerInstructionWriter(21, StoreWriter.instance());
		registerInstructionWriter(47, SUBWriter.instance());
		registerInstructionWriter(71, USHRWriter.instance());
		registerInstructionWriter(77, XORWriter.instance());
		registerInstructionWriter(88, MONITORENTERWriter.instance());
		registerInstructionWriter(89, MONITOREXITWriter.instance());
		registerInstructionWriter(80, NEWWriter.instance());
		registerInstructionWriter(81, NEWARRAYWriter.instance());
		registerInstructionWriter(0, NOPWriter.instance());
		registerInstructionWriter(33, POPWriter.instance());
		registerInstructionWriter(34, POPWriter.instance());
		registerInstructionWriter(127, PutWriter.instance());
		registerInstructionWriter(125, PutWriter.instance());
		registerInstructionWriter(115, RETWriter.instance());
		registerInstructionWriter(123, ReturnWriter.instance());
		registerInstructionWriter(19, ArrayLOADWriter.instance());
		registerInstructionWriter(32, ArraySTOREWriter.instance());
		registerInstructionWriter(6, STRINGCONSTWriter.instance());
		registerInstructionWriter(41, SWAPWriter.instance());		
		registerInstructionWriter(116, TABLESWITCHWriter.instance());		
		registerInstructionWriter(128, ClassCONSTWriter.instance());
	}
	
	private static void registerInstructionWriter(int opcode, 
			InstructionWriter writer){
		// Guards against registering two writers for the same opcode, but only when assertions are
		// enabled; otherwise the later registration silently replaces the earlier one.
		assert(instructionWriters[opcode] == null);
		instructionWriters[opcode] = writer; 
	}
	
	/**
	 * Elements to emit immediately before an instruction's own element; lists are kept in reverse
	 * registration order because registerBeforeElement prepends.
	 */
	private Hashtable<Instruction, Vector<Element>> additionalBeforeElements  = 
		new Hashtable<Instruction, Vector<Element>>();
	
	/**
	 * Elements to emit immediately after an instruction's own element, in registration order
	 * because registerAfterElement appends.
	 */
	private Hashtable<Instruction, Vector<Element>> additionalAfterElements  = 
		new Hashtable<Instruction, Vector<Element>>();	
	
	/**
	 * Constructs a BAT XML node representation of a method's code and adds it to the
	 * passed element
	 * 
	 * @param parentElement
	 *            The element to append to
	 * @param uniqueId
	 *            A unique identifier
	 * @param code
	 *            The code to serialize
	 * @param configuration
	 *            Controls whether local variables and the control flow graph are written
	 * @throws UnwrappableException 
	 */
	public void serialize(
			Element parentElement, 
			UniqueID uniqueId, 
			Code code,
			XMLClassFileWriterConfiguration configuration) 
	throws UnwrappableException { 
		ExecutionGraph executionGraph;

		// An existing graph must already be split at try-block borders, because the flow-graph
		// section later asks it for the basic blocks of each try block; an unsplit existing graph
		// is rejected with IllegalStateException instead of being rebuilt.
		if (code.hasExecutionGraph()){
			executionGraph = code.getExecutionGraph();
			if (! executionGraph.isFragmentAtTryBlockBorders())
				throw new IllegalStateException(
							"ExecutionGraph is already created, but not fragmented " +
							"at try-block borders.");					
		} else {
			code.makeExecutionGraphAvailable();
			executionGraph = code.getExecutionGraph();						
		}
		
		// Built detached and attached to parentElement only as the last step, so an exception
		// partway through leaves the parent unchanged.
		Element c = new Element("code", Constants.BAT_NAMESPACE);				
		
		// Advanced before any catch IDs are drawn for this method.
		uniqueId.incMethodID();
		
		Hashtable<ExceptionHandler, String> exceptionHandlerToID = new Hashtable<ExceptionHandler, String>();
		// Priorities count down from the number of handlers in iteration order, so with 3 handlers
		// the first gets "3", the second "2" and the third "1".
		int priority = code.getExceptionHandlers().totalSize();
		BATIterator<ExceptionHandler> iterator = code.getExceptionHandlers();
		while (iterator.hasNext()) {
			ExceptionHandler exceptionHandler = iterator.next();
			String id = uniqueId.nextCatch();
			// Remembered so the flow-graph section can link each exception-handler element back to
			// its catch element via catch-idref.
			exceptionHandlerToID.put(exceptionHandler, id);			
			
			// Because before-elements are prepended, if two handlers start at the same instruction
			// the one registered later has its try-start written first.
			registerBeforeElement(
					exceptionHandler.getStartInstruction(), 
					new Element("try-start", Constants.BAT_NAMESPACE).setAttribute("idref", id));
			
			// The marker goes after the predecessor of the end instruction, treating the end
			// instruction as just outside the protected range.
			registerAfterElement(
					exceptionHandler.getEndInstruction().getPrevInstruction(), 
					new Element("try-end", Constants.BAT_NAMESPACE).setAttribute("idref", id));		
			
			Element catchElement;
			// A handler without a catch type becomes a catch-any element; otherwise a catch
			// element also records the Java representation of the caught type.
			if (exceptionHandler.getCatchType() == null) {
				catchElement = 
					new Element("catch-any", Constants.BAT_NAMESPACE)
						.setAttribute("id", id)
						.setAttribute("priority", Integer.toString(priority).intern());
			}
			else {
				catchElement = 
					new Element("catch", Constants.BAT_NAMESPACE)
						.setAttribute("id", id)
						.setAttribute("type",  exceptionHandler.getCatchType().getJavaRepresentation().intern())
						.setAttribute("priority", Integer.toString(priority).intern());
			}
			// Queued before the handler's first instruction, ahead of any marker registered
			// earlier for that instruction.
			registerBeforeElement(exceptionHandler.getHandlerInstruction(), catchElement);
			
			priority--;
		}
		
		// The WrapperHandler decides, per instruction, which element receives that instruction's
		// XML and markers; the root is the code element c.
		WrapperHandler wrapperHandler = generateWrapperHandler(c, uniqueId, code);
		
		// The resolver is told whether a control flow graph is wanted, and its basic-block-to-ID
		// map is read back later for the flow-graph section.
		InstructionToIDResolver instructionToIDResolver = 
			new InstructionToIDResolver(uniqueId, configuration.isWriteControlFlowGraph());
		
		// The localvariables element is written only when enabled and when at least one local
		// variable exists, so an empty table produces no element.
		if (configuration.isWriteLocalVariables()){
		
			BATIterator<LocalVariable> iterator1 = code.getLocalVariables();
			if (iterator1.hasNext()) {										
				Element lvs = new Element("localvariables", Constants.BAT_NAMESPACE);
									
				for (LocalVariable localVariable : iterator1 ){
					Element lv = new Element("localvariable", Constants.BAT_NAMESPACE);
					
					lv.setAttribute("type", localVariable.getType().getJavaRepresentation().intern());
					lv.setAttribute("name", localVariable.getName());
					lv.setAttribute("index", Integer.toString(localVariable.getVariableIndex()));										
					lv.setAttribute("start-idref", 
							instructionToIDResolver.getIDRef(
									localVariable.getStartInstruction()));										
					// Like try-end, the end reference points at the predecessor of the variable's
					// end instruction.
					lv.setAttribute("end-idref", 
							instructionToIDResolver.getIDRef(
									localVariable.getEndInstruction().getPrevInstruction()));
					
					lvs.addContent(lv);
				}
									
				c.addContent(lvs);
			}
		}
	
		// The instructions form a ring around an anchor: the walk starts at the anchor's successor
		// and stops on returning to the anchor, so the anchor itself is never written and an empty
		// body (anchor linked to itself) writes no instructions.
		Instruction anchorInstruction = code.getAnchorInstruction();		
		Instruction currentInstruction = anchorInstruction.getNextInstruction();
		while (currentInstruction != anchorInstruction){
			// Order per instruction is fixed: queued before-elements, then the instruction's own
			// element, then queued after-elements, which keeps try-start and catch markers ahead
			// of and try-end markers behind the instruction.
			Vector<Element> elements = additionalBeforeElements.get(currentInstruction);
			addElement(wrapperHandler, currentInstruction, elements);
			
			// Dispatch by virtual opcode into the static writer table; the writer appends to
			// whichever element the WrapperHandler selects for this instruction.
			instructionWriters[currentInstruction.getVirtualOpcode()]
				.serialize(
					wrapperHandler.getParentElement(currentInstruction), 
					instructionToIDResolver, 
					currentInstruction, 
					configuration);
			
			elements = additionalAfterElements.get(currentInstruction);
			addElement(wrapperHandler, currentInstruction, elements);			
			
			currentInstruction = currentInstruction.getNextInstruction();
		}
		
		// Serialize Control Flow Graph
		if (configuration.isWriteControlFlowGraph()){
			// Read after the instruction loop, the resolver's map holds the basic blocks together
			// with the IDs used for them.
			Element fg = new Element("flow-graph", Constants.FG_NAMESPACE);	
			
			// Basic Blocks
			for (Map.Entry<BasicBlock, String> entry : 
				instructionToIDResolver.getBasicBlockToIDResolver().entrySet()){
				
				Element bb_element = new Element("bb", Constants.FG_NAMESPACE);
				BasicBlock bb = entry.getKey();
				bb_element.setAttribute("id", entry.getValue(), Constants.FG_NAMESPACE);				
				
				// Every predecessor is listed as a pre reference by its resolver ID.
				for (BasicBlock preBB : bb.getPredecessors()){
					Element pre_element = new Element("pre", Constants.FG_NAMESPACE);
					pre_element.setAttribute("idref", instructionToIDResolver.getBasicBlockToIDResolver().get(preBB), Constants.FG_NAMESPACE);
					bb_element.addContent(pre_element);
				}
				for (BasicBlock succBB : bb.getSuccessors()){
					// Edges to an ExitBlock are left out, so a block whose only successor is an
					// exit block gets no succ element.
					if (!(succBB instanceof ExitBlock)) {
						Element succ_element = new Element("succ", Constants.FG_NAMESPACE);
						succ_element.setAttribute("idref", instructionToIDResolver.getBasicBlockToIDResolver().get(succBB), Constants.FG_NAMESPACE);			
						bb_element.addContent(succ_element);
					}
				}	
				
				fg.addContent(bb_element);
			}
			
			//Exception Handling
			
			for (ExceptionHandler eh : code.getExceptionHandlers()){
				
				Element eh_element = new Element("exception-handler", Constants.FG_NAMESPACE);
				eh_element.setAttribute("catch-idref", 
						exceptionHandlerToID.get(eh), Constants.FG_NAMESPACE);
				
				Element try_element = new Element("try", Constants.FG_NAMESPACE);
				// The graph's split at try-block borders lets each try block be listed as a set of
				// whole basic blocks.
				for (BasicBlock bb :
					executionGraph.getBasicBlocksOfTryBlock(eh)){
					
					Element bb_element = new Element("bb", Constants.FG_NAMESPACE);
					bb_element.setAttribute("idref", 
								instructionToIDResolver.getBasicBlockToIDResolver().get(bb),
								Constants.FG_NAMESPACE);
					try_element.addContent(bb_element);
				}
				
				Element catch_start_element = new Element("catch-start", Constants.FG_NAMESPACE);
				// The catch-start names the single basic block containing the handler's first
				// instruction.
				BasicBlock bb = eh.getHandlerInstruction().getBasicBlock();
				Element bb_element = new Element("bb", Constants.FG_NAMESPACE);
				bb_element.setAttribute("idref", 
							instructionToIDResolver.getBasicBlockToIDResolver().get(bb),
							Constants.FG_NAMESPACE);
				catch_start_element.addContent(bb_element);
				
				eh_element.addContent(try_element);
				eh_element.addContent(catch_start_element);
				fg.addContent(eh_element);
			}
			
			c.addContent(fg);
		}
		
		parentElement.addContent(c);
	}

	/**
	 * Appends each queued element, in list order, to the element the WrapperHandler chooses for
	 * the instruction; a null list means nothing was registered and nothing is added.
	 */
	private void addElement(WrapperHandler wrapperHandler,
			Instruction currentInstruction, Vector<Element> elements) {
		if (elements != null) {
			Iterator<Element> iterator = elements.iterator();
			while (iterator.hasNext()){
				Element element = iterator.next();
				wrapperHandler.getParentElement(currentInstruction).addContent(element);
			}			
		}
	}

	/**
	 * Uses only rootElement; uniqueID and code do not affect the result.
	 */
	private static WrapperHandler generateWrapperHandler(Element rootElement, 
			UniqueID uniqueID, Code code) 
		throws UnwrappableException {
		
		return new WrapperHandler(rootElement);
	}

	/**
	 * Prepends when the instruction already has a list, so if elements A then B are registered for
	 * one instruction, B is emitted before A.
	 */
	public void registerBeforeElement(Instruction instruction, Element element){
		Vector<Element> list = additionalBeforeElements.get(instruction);
		if (list == null){
			list = new Vector<Element>(2);
			list.add(element);
			additionalBeforeElements.put(instruction, list);
		} else {
			list.add(0, element);
		}	
	}
	
	/**
	 * Appends, so elements registered for one instruction are emitted after it in the order they
	 * were registered.
	 */
	public void registerAfterElement(Instruction instruction, Element element){
		Hashtable<Instruction, Vector<Element>> table = additionalAfterElements;
		Vector<Element> list = table.get(instruction);
		if (list == null){
			list = new Vector<Element>(2);
			list.add(element);
			table.put(instruction, list);
		} else {
			list.add(element);
		}
	}	
}
