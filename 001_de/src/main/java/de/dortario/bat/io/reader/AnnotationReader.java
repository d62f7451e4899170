package de.dortario.bat.io.reader;

import de.dortario.bat.classfile.structure.Annotation;
import de.dortario.bat.classfile.structure.BATFactory;
import de.dortario.bat.classfile.structure.MemberValuePair;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads element-value pairs into an existing annotation. The stream must be positioned at
 * num_element_value_pairs.
 */
public class AnnotationReader {

  /**
   * Filling the annotation structure with data.
   * @param annotation
   * @param in
   * @param resolver
   * @throws IOException 
   */
  public static void read(Annotation annotation, DataInputStream in, ConstantPoolResolver resolver) throws IOException {
    
    // Number of member value pairs
    int numberOfMemberValuePairs = in.readUnsignedShort();
    
    // One pair is created and attached per iteration. For each pair the name index is read before
    // its value, matching the file layout. A count of zero adds no pairs.
    MemberValuePair memberValuePair;
    
    // Sequentially read the pairs in
    for (int i = 0; i < numberOfMemberValuePairs; i++) {
      // Create default BAT object
      memberValuePair = BATFactory.createMemberValuePair(annotation);
      // Store name of member
      memberValuePair.setName(resolver.getString(in.readUnsignedShort()));
      // Read the member's value
      MemberValueReader.read(memberValuePair, in, resolver, annotation.isRuntimeVisible());
    }
    
  }
  
  
  

}
