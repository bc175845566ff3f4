package DalroVel;

import java.util.zip.CRC32;

/**
 * The CRC-32 of the bytes passed to update, as the GZIP trailer stores it.
 */
class Crc32Checksum extends CRC32 {
}
