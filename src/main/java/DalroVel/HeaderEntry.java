package DalroVel;

/**
 * One entry of a PacketHeader2 entry table.
 */
class HeaderEntry {
}
