/*
 * Loads images from a URL, a file or a resource on one background thread and caches each one under
 * its prefixed path. Callers go through getOrLoadImage, which returns the cached image or queues
 * the request and hands back the shared white placeholder. The worker thread copies the queue and
 * decodes each entry into a GLImageSolo. It stores that image in the cache, calls the optional
 * consumer on the worker thread, and then removes the entries it processed. The thread starts when
 * the object is first initialized.
 */
package su.ixneren.quests.client.img

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer
import javax.imageio.ImageIO
import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.HttpClientBuilder

object AsyncImageLoader {

    const val URL_CONST = "URL::"
    const val FILE_CONST = "FILE::"
    const val RESOURCE_CONST = "RES::"

    val client = HttpClientBuilder.create().build()

    /**
     * Keyed by the prefixed path; it is written only by the worker thread and read by callers on
     * other threads.
     */
    val images = ConcurrentHashMap<String, IGlImage>()

    /**
     * A plain HashSet guarded by synchronizing on itself. ImageLoadingObject is a data class, so a
     * repeat request with the same path and consumer collapses into one entry, while a different
     * consumer adds a second entry that loads the same path again.
     */
    val toLoad = HashSet<ImageLoadingObject>()

    data class ImageLoadingObject(val path: String, val consumer: Consumer<IGlImage>? = null)

    private var isWorking = false

    fun getOrLoadImageURL(url: String, onLoad: Consumer<IGlImage>? = null) = getOrLoadImage(URL_CONST + url, onLoad)
    fun getOrLoadImageFile(filePath: String, onLoad: Consumer<IGlImage>? = null) = getOrLoadImage(FILE_CONST + filePath, onLoad)
    fun getOrLoadImageResource(resource: ResourceLocation, onLoad: Consumer<IGlImage>? = null) = getOrLoadImage(RESOURCE_CONST + resource, onLoad)

    // Returns the cached image, or queues it for loading and returns a white placeholder meanwhile
    fun getOrLoadImage(path: String, onLoad: Consumer<IGlImage>? = null): IGlImage {
        val already = images[path]
        if (already != null) {
            return already
        }
        // Only the cache is checked, so a path that is still queued or loading is queued again on
        // each call, and a URL or file load that fails leaves no cache entry, so later calls queue
        // it once more.
        synchronized(toLoad) {
            toLoad.add(ImageLoadingObject(path, onLoad))
        }
        return GLImageSolo.WHITE
    }

    // Background worker that loads queued images by their path prefix
    val thread = Thread {
        try {
            var prevExceptionMsg: String? = null
            while (!Thread.interrupted()) {
                // Working on a copy lets callers keep adding while the loop runs, and anything
                // added meanwhile waits for the next pass.
                val clone = synchronized(toLoad) { toLoad.clone() as HashSet<ImageLoadingObject> }
                if (clone.isEmpty()) {
                    // The outer catch also receives the InterruptedException this sleep throws, so
                    // interrupting the thread ends the worker.
                    Thread.sleep(100)
                } else {
                    isWorking = true
                    try {
                        for (loadingObject in clone) {
                            with(loadingObject) {
                                // Catching per entry keeps one bad entry from stopping the rest of
                                // the batch.
                                try {
                                    when {
                                        path.startsWith(URL_CONST) -> {
                                            val request = HttpGet(path.replaceFirst(URL_CONST, ""))
                                            request.setHeader("Content-Type", "image/png")
                                            request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Safari/537.36 OPR/68.0.3618.173")
                                            client.execute(request).use { res ->
                                                res.entity.content.use { stream ->
                                                    val imageRaw = ImageIO.read(stream)
                                                    // ImageIO returns null when no reader recognizes the
                                                    // data; nothing is cached then and the consumer is
                                                    // not called.
                                                    if (imageRaw != null) {
                                                        val image =  GLImageSolo(imageRaw)
                                                        images[path] = image
                                                        consumer?.accept(image)
                                                        imageRaw.flush()
                                                    }
                                                    // Pauses 25 ms after every URL response, whether or
                                                    // not it decoded.
                                                    Thread.sleep(25)
                                                }
                                            }
                                        }

                                        path.startsWith(FILE_CONST) -> {
                                            val imageRaw = ImageIO.read(File(path.replaceFirst(FILE_CONST, "")))
                                            if (imageRaw != null) {
                                                val image =  GLImageSolo(imageRaw)
                                                images[path] = image
                                                consumer?.accept(image)
                                                imageRaw.flush()
                                            }
                                        }

                                        path.startsWith(RESOURCE_CONST) -> {
                                            val resource = ResourceLocation(path.replaceFirst(RESOURCE_CONST, ""))
                                            try {
                                                Minecraft.func_71410_x().func_110442_L().func_110536_a(resource).func_110527_b().use { stream ->
                                                    val imageRaw = ImageIO.read(stream)
                                                    if (imageRaw != null) {
                                                        val image =  GLImageSolo(imageRaw)
                                                        images[path] = image
                                                        consumer?.accept(image)
                                                        imageRaw.flush()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                // Unlike URL and file failures, a resource failure
                                                // caches the white placeholder, so that path is not
                                                // queued again and the consumer is still called.
                                                images[path] = GLImageSolo.WHITE
                                                consumer?.accept(GLImageSolo.WHITE)
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A stack trace is printed only when the message differs from
                                    // the last one printed, so a source failing the same way on
                                    // every pass does not flood the log.
                                    if (prevExceptionMsg != e.message) {
                                        e.printStackTrace()
                                        prevExceptionMsg = e.message
                                    }
                                }
                            }
                        }
                        synchronized(toLoad) {
                            // Removes exactly the copied entries, including ones that failed or
                            // matched no prefix, while entries added during the pass remain
                            // queued.
                            toLoad.removeAll(clone)
                        }
                    } finally {
                        isWorking = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        thread.start()
    }

}
