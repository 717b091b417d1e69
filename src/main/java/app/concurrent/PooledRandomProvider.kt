/*
 * Serves getRandom from a ThreadLocalProvider, casting whatever it holds to Random.
 */
package app.concurrent

import java.util.Random

class PooledRandomProvider() : RandomProvider() {

    final val randomPool = ThreadLocalProvider(0)

    override fun getRandom(): Random {
        return randomPool.get() as Random
    }

}
