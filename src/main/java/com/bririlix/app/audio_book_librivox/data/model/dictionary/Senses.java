package com.bririlix.app.audio_book_librivox.data.model.dictionary;

import a4.u_2;

import b4.i_2;
import b4.j_2;

import com.fasterxml.jackson.databind.deser.std.z_2;

import j4.g_2;
import j4.m_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import k4.c_2;

/**
 * One sense of a word: its definition or definitions, plus example entries.
 */
public class Senses {
    @c_2(using = DefinitionDeserializer.class)
    @u_2
    private Object definition;

    @za.c_2("example")
    private List<Example> examples;


    /**
     * Returns a new one-element list when definition is a String and the held list itself when it
     * is a List. Anything else, including null, gives an empty list.
     */
    public List<String> getDefinition() {
        List<String> list = new ArrayList<>();
        //Check if json has an string or an Array
        if (definition instanceof String) {
            list.add((String) definition);
        }
        if (definition instanceof List) {
            // Unchecked cast: the elements of the list are not checked to be Strings.
            list = (List<String>) definition;
        }
        return list;
    }

    @Override
    public String toString() {
        return "Senses{" +
                "definition=" + definition.toString() +
                ", examples=" + examples +
                '}';
    }

    public List<Example> getExamples() {
        return examples;
    }

    public void setDefinition(String[] definition) {
        this.definition = definition;
    }

    public void setExamples(List<Example> examples) {
        this.examples = examples;
    }

    /**
     * Convert a json array with a String definitions in an item
     */
    public static class DefinitionDeserializer extends z_2<String[]> {

        /**
         * The no-argument constructor fixes the handled type to String[].
         */
        public DefinitionDeserializer() {
            super(String[].class);
        }

        protected DefinitionDeserializer(Class<?> vc) {
            super(vc);
        }

        @Override
        public String[] deserialize(i_2 p, g_2 ctxt)
                throws IOException, j_2 {

            m_2 node = p.t().a(p);
            //This list is for contains different definitions
            List<String> definitions = new ArrayList<>();
            b4.m_2 codec = p.t();
            // Either way the result is a String[]: one entry per element when the node is
            // iterated, otherwise a single entry read from the node itself.
            if (node.q()) {
                for (m_2 elementNode : node) {
                    definitions.add(codec.b(elementNode, String.class));
                }
            } else {
                definitions.add(codec.b(node, String.class));
            }
            //If this node is an Array, this list will contain every element
            //If is not an array, this list will contain what content is inside of node
            return definitions.toArray(new String[0]);
        }
    }


}
