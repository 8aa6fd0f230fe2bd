package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Pool;

/**
 * The project's pools (not com.badlogic.gdx.utils.Pools). Plain nodes go back through Node.free().
 */
public class Pools {

    public static final Pool<Node> nodePool = new Pool<Node>() {
        @Override
        protected Node newObject() {
            return new Node();
        }
    };
}
