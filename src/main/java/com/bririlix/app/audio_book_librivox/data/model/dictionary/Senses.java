package com.bririlix.app.audio_book_librivox.data.model.dictionary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * One sense of a word: its definition or definitions, plus example entries.
 */
public class Senses {
    @JsonDeserialize(using = DefinitionDeserializer.class)
    @JsonProperty
    private Object definition;

    @SerializedName("example")
    private List<Example> examples;


    /**
     * Returns a new one-element list when definition is a String, a new list of its elements when it
     * is a String array, and the held list itself when it is a List. Anything else, including null,
     * gives an empty list.
     */
    public List<String> getDefinition() {
        List<String> list = new ArrayList<>();
        //Check if json has an string or an Array
        if (definition instanceof String) {
            list.add((String) definition);
        }
        if (definition instanceof String[]) {
            list.addAll(Arrays.asList((String[]) definition));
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
                "definition=" + getDefinition() +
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
    public static class DefinitionDeserializer extends StdDeserializer<String[]> {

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
        public String[] deserialize(JsonParser p, DeserializationContext ctxt)
                throws IOException, JsonProcessingException {

            JsonNode node = p.getCodec().readTree(p);
            //This list is for contains different definitions
            List<String> definitions = new ArrayList<>();
            ObjectCodec codec = p.getCodec();
            // Either way the result is a String[]: one entry per element when the node is
            // iterated, otherwise a single entry read from the node itself.
            if (node.isArray()) {
                for (JsonNode elementNode : node) {
                    definitions.add(codec.treeToValue(elementNode, String.class));
                }
            } else {
                definitions.add(codec.treeToValue(node, String.class));
            }
            //If this node is an Array, this list will contain every element
            //If is not an array, this list will contain what content is inside of node
            return definitions.toArray(new String[0]);
        }
    }


}
